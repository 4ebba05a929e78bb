/*
 * Sends a preset message from a confirmation sheet: the click dismisses the sheet and, if the
 * activity is still alive, passes the stored type, target id and text to sendQuickMessage.
 */
package app.ui.callbacks;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

import com.mirovan.ui.activity.ChatAdminActivity;

public final class ChatSendReportListener implements View.OnClickListener {
    public final ChatAdminActivity activity;
    public final BottomSheetDialog dialog;
    public final int type;
    public final String targetId;
    public final String message;

    public ChatSendReportListener(BottomSheetDialog dialog, ChatAdminActivity activity, String targetId, String message, int type) {
        this.dialog = dialog;
        this.activity = activity;
        this.targetId = targetId;
        this.message = message;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        int initialCount1 = ChatAdminActivity.INITIAL_COUNT;
        // Dismissal comes first and is unconditional, so the sheet closes even when the activity
        // is finishing and nothing is sent.
        dialog.dismiss();
        ChatAdminActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            int type = this.type;
            String targetId = this.targetId;
            String message = this.message;
            activity.sendQuickMessage(type, targetId, message);
        }
    }
}
