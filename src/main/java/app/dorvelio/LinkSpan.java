package app.dorvelio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.mirovan.ui.fragment.LoginFragment;

/**
 * Link in a legal notice that opens a legal page in the browser, through LoginFragment's own
 * openLegalPage on the login screen. Kind 0 (LoginFragment) and 2
 * (PremiumActivity) open the terms, kind 1 (LoginFragment) the privacy policy.
 */
public final class LinkSpan extends ClickableSpan {
    public final Object host;
    public final int kind;

    public LinkSpan(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        if (host instanceof LoginFragment) {
            LoginFragment.openLegalPage((LoginFragment) host, kind == 0 ? -1 : kind);
            return;
        }
        Context context = widget.getContext();
        String url = kind == 1 ? "https://www.app.example/politica" : "https://www.app.example/termos";
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(context, com.mirovan.R.string.error_connection_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setUnderlineText(true);
    }
}
