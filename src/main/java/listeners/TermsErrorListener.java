package listeners;

import android.app.Activity;

import callbacks.TermsCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed terms request: the screen shows the bundled copy instead, while it is still open. */
public final class TermsErrorListener implements Response.ErrorListener {
    public final Activity activity;
    public final TermsCallback callback;

    public TermsErrorListener(Activity activity, TermsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** As TermsLoginActivity calls it, naming the request's path, which the listener does not need. */
    public TermsErrorListener(String path, Activity activity, TermsCallback callback) {
        this(activity, callback);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.isFinishing()) {
            callback.loadFromAssets();
        }
    }
}
