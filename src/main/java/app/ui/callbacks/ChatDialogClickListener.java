/*
 * Handles clicks on options in a chat bottom sheet. Each kind first dismisses the sheet and then,
 * only if the activity is still alive, runs one action: a ResultUtils screen, CheckProfileActivity
 * through the camera launcher, a record-audio permission request, or leaving the chat.
 */
package app.ui.callbacks;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Intent;
import android.view.View;

import app.util.ResultUtils;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.CheckProfileActivity;

public final class ChatDialogClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0, 1 and 2 are listed cases, and any other value leaves the
     * chat.
     */
    public final int kind;

    public final BottomSheetDialog dialog;
    public final ChatActivity activity;

    public ChatDialogClickListener(BottomSheetDialog bottomSheetDialog, ChatActivity chatActivity, int i) {
        this.kind = i;
        this.dialog = bottomSheetDialog;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The sheet is dismissed before the liveness check, so it closes even when the
                // activity is finishing and the action itself is skipped.
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                ResultUtils.show(chatActivity, 13);
                return;
            case 1:
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(chatActivity, (Class<?>) CheckProfileActivity.class);
                ActivityResultLauncher cameraLauncher = chatActivity.cameraLauncher;
                cameraLauncher.launch(intent);
                return;
            case 2:
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                ActivityResultLauncher audioLauncher = chatActivity.audioLauncher;
                // The audio launcher takes a permission name as its input rather than an Intent.
                audioLauncher.launch("android.permission.RECORD_AUDIO");
                return;
            default:
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                chatActivity.leaveChat();
                return;
        }
    }
}
