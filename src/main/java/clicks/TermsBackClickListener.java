package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Continue on the terms shown during login (kind 10): the terms are accepted, so the screen goes
 * back to its caller with RESULT_OK and no `error_login`.
 */
public final class TermsBackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public TermsBackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
