/*
 * Runnable that settles a request result on the encounters screen. With no message, it passes the
 * stored response straight to onDone. With a message, it may instead show a bottom-sheet dialog
 * whose positive button hands the dialog, fragment, subject, request parameters and onDone to a
 * ClickDispatcher with code 16. The dialog appears only when showDialog is true and
 * isReadyToLoad() holds. Otherwise, with a message present, run does nothing and onDone is not
 * called.
 */
package app.dorvelio;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mirovan.ui.fragment.EncountersFragment;

import app.ui.callbacks.ClickDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.databinding.DialogBinding;

public final class ShowDialogTask implements Runnable {
    public final String message;
    public final boolean showDialog;
    public final EncountersFragment fragment;
    public final String subject;
    public final Map requestParams;
    public final Function1 onDone;
    public final JSONObject response;

    public ShowDialogTask(String message, boolean showDialog, EncountersFragment fragment, String subject, HashMap requestParams, Function1 onDone, JSONObject response) {
        this.message = message;
        this.showDialog = showDialog;
        this.fragment = fragment;
        this.subject = subject;
        this.requestParams = requestParams;
        this.onDone = onDone;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message = this.message;
        Function1 resultCallback = this.onDone;
        // Only whether message is null matters here. The dialog text comes from fixed string
        // resources.
        if (message == null) {
            JSONObject response = this.response;
            // On this path, showDialog and the fragment state are not checked.
            resultCallback.invoke(response);
        } else if (this.showDialog && this.fragment.isReadyToLoad()) {
            Context context = this.fragment.requireContext();
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            LayoutInflater inflater = this.fragment.getLayoutInflater();
            DialogBinding dialogBinding = DialogBinding.inflate(inflater);
            dialog.setContentView((LinearLayout) dialogBinding.root);
            ImageView icon = (ImageView) dialogBinding.icon;
            icon.setImageResource(2131165594);
            icon.setVisibility(View.VISIBLE);
            ((TextView) dialogBinding.title).setText(2131952271);
            ((TextView) dialogBinding.message).setText(2131952265);
            MaterialButton button = (MaterialButton) dialogBinding.positiveButton;
            button.setText(2131952223);
            // The cast holds because the constructor accepts only a HashMap.
            HashMap requestParams = (HashMap) this.requestParams;
            String subject = this.subject;
            EncountersFragment encountersFragment = this.fragment;
            button.setOnClickListener(new ClickDispatcher(dialog, encountersFragment, subject, requestParams, resultCallback, 16));
            dialog.show();
        }
    }
}
