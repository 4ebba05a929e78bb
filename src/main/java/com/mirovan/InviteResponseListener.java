/*
 * Handles replies to group actions sent by GroupActivity.sendGroupAction. Only for action "12"
 * does it hide the loading view that sendGroupAction showed and, when the activity is not
 * finishing, show a long Toast with the reply's "total". Replies to any other action are ignored.
 */
package com.mirovan;

import android.view.View;
import android.widget.Toast;

import callbacks.JsonResponseListener;

import runtime.ErrorLogger;
import runtime.Intrinsics;

import org.json.JSONObject;

/**
 * JsonResponseListener that, when the sent action is "12" (sending invites), hides the
 * loading indicator and shows a Toast with the total number of invites sent.
 */
public final class InviteResponseListener implements JsonResponseListener {

    public final String action;
    public final GroupActivity activity;

    public InviteResponseListener(String action, GroupActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        if (Intrinsics.areEqual(action, "12")) {
            GroupActivity activity = this.activity;
            // The loading view is hidden before the try, so it goes away even when "total" is
            // missing and the Toast is skipped.
            activity.binding.loading.setVisibility(View.GONE);
            try {
                if (!activity.isFinishing()) {
                    StringBuilder message = new StringBuilder();
                    message.append(activity.getString(R.string.total_convites_enviados)).append(": ").append(response.getString("total"));
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().log(e);
            }
        }
    }
}
