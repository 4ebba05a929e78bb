package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import app.util.PremiumPrompt;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.CheckProfileActivity;

/**
 * Handles taps on the chat bottom sheet options. Kind 0 opens premium prompt 13, and kind 1 opens
 * CheckProfileActivity through cameraLauncher. Kind 2 requests RECORD_AUDIO through audioLauncher,
 * and any other kind exits the chat.
 */
public final class ChatDialogClickListener implements View.OnClickListener {
    public final int kind;

    public final V3.j dialog;
    public final ChatActivity activity;

    public ChatDialogClickListener(V3.j bottomSheetDialog, ChatActivity chatActivity, int i) {
        this.kind = i;
        this.dialog = bottomSheetDialog;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        i.z_2 dialog = this.dialog;
        ChatActivity chatActivity = this.activity;
        switch (this.kind) {
            case 0:
                int u0 = ChatActivity.DEFAULT_INT;
                // Every branch dismisses the sheet before the lifecycle check, so the sheet closes
                // even when the activity is going away.
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                PremiumPrompt.show(chatActivity, 13);
                return;
            case 1:
                int u1 = ChatActivity.DEFAULT_INT;
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(chatActivity, (Class<?>) CheckProfileActivity.class);
                f.h_2 cameraLauncher = chatActivity.cameraLauncher;
                cameraLauncher.a(intent);
                return;
            case 2:
                int u2 = ChatActivity.DEFAULT_INT;
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                f.h_2 audioLauncher = chatActivity.audioLauncher;
                audioLauncher.a("android.permission.RECORD_AUDIO");
                return;
            default:
                int u3 = ChatActivity.DEFAULT_INT;
                dialog.dismiss();
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                chatActivity.exitChat();
                return;
        }
    }
}
