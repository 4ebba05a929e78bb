/*
 * Handles two chat-screen clicks chosen by kind. Kind 0 sends the typed message to the current
 * remote id. Any other kind scrolls the message list to its end and dismisses the notification for
 * that remote id. Both branches read lateinit-style fields of ChatAdminActivity and throw if those
 * fields have not been set yet.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.ui.activity.ChatAdminActivity;

import kotlin.text.StringsKt;

public final class ChatSendClickListener implements View.OnClickListener {
    public final ChatAdminActivity activity;
    public final int kind;
    public ChatSendClickListener(ChatAdminActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatAdminActivity activity = this.activity;
                String remoteId = activity.remoteId;
                // remoteId is checked before the text, so an unset id throws even when the input
                // is blank.
                if (remoteId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("remoteId");
                    throw null;
                }
                var adminChatBinding = activity.binding;
                if (adminChatBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only text that is non-empty after trimming is sent. For example, "  hi " goes
                // out as "hi" with type 0, while a field of spaces does nothing; the input is not
                // cleared here.
                if (StringsKt.trim((CharSequence) ((EditText) adminChatBinding.messageInput).getText().toString()).toString().length() > 0) {
                    var adminChatBinding2 = activity.binding;
                    if (adminChatBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activity.sendQuickMessage(0, remoteId, StringsKt.trim((CharSequence) ((EditText) adminChatBinding2.messageInput).getText().toString()).toString());
                    return;
                }
                return;
            default:
                ChatAdminActivity chatAdminActivity = this.activity;
                var adminChatBinding3 = chatAdminActivity.binding;
                if (adminChatBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) adminChatBinding3.messageList).scrollToPosition(Math.max(chatAdminActivity.getMessages().size() - 1, 0));
                String currentRemoteId = chatAdminActivity.remoteId;
                if (currentRemoteId != null) {
                    chatAdminActivity.dismissNotification(currentRemoteId);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("remoteId");
                    throw null;
                }
        }
    }
}
