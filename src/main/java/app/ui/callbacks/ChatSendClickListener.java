package app.ui.callbacks;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.databinding.AdminChatBinding;
import com.mirovan.ui.activity.ChatAdminActivity;

import app.util.StringUtilsKt;

/**
 * Click handler for ChatAdminActivity. Kind 0 sends the typed text; any other kind passes the last
 * message index to the list and clears the remote user's notification.
 */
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
                if (remoteId == null) {
                    O6.i_2.k("remoteId");
                    throw null;
                }
                AdminChatBinding adminChatBinding = activity.binding;
                if (adminChatBinding == null) {
                    O6.i_2.k("binding");
                    throw null;
                }
                // Input that is empty after trimming is ignored. The text is trimmed again when
                // read for sending, so the message is sent without leading or trailing whitespace.
                if (StringUtilsKt.trimText(((EditText) adminChatBinding.messageInput).getText().toString()).toString().length() > 0) {
                    AdminChatBinding adminChatBinding2 = activity.binding;
                    if (adminChatBinding2 == null) {
                        O6.i_2.k("binding");
                        throw null;
                    }
                    // The remote id and binding were checked above, so only the input text is read
                    // again here.
                    activity.sendQuickMessage(0, remoteId, StringUtilsKt.trimText(((EditText) adminChatBinding2.messageInput).getText().toString()).toString());
                    return;
                }
                return;
            default:
                ChatAdminActivity chatAdminActivity = this.activity;
                AdminChatBinding adminChatBinding3 = chatAdminActivity.binding;
                if (adminChatBinding3 == null) {
                    O6.i_2.k("binding");
                    throw null;
                }
                ((RecyclerView) adminChatBinding3.messagesList).c0(chatAdminActivity.messages.size() - 1);
                // The remote id is read after the list call, so its check runs only after that
                // call.
                String currentRemoteId = chatAdminActivity.remoteId;
                if (currentRemoteId != null) {
                    chatAdminActivity.dismissNotification(currentRemoteId);
                    return;
                } else {
                    O6.i_2.k("remoteId");
                    throw null;
                }
        }
    }
}
