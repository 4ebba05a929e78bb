package responses;

import android.app.Activity;

import callbacks.TermsCallback;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The success listener of a screen's request (kind 7: the terms list of TermsActivity): it hands
 * the reply to the screen's callback while the screen is still open.
 */
public final class ErrorListener implements Response.Listener<JSONObject> {
    public final int kind;
    public final Activity activity;
    public final TermsCallback callback;

    public ErrorListener(int kind, Activity activity, TermsCallback callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!activity.isFinishing()) {
            callback.onResponse(response);
        }
    }
}
