package app.ui.callbacks;

import app.api.ApiClientFactory;
import kotlin.jvm.functions.Function0;

import com.mirovan.ui.activity.ChatAdminActivity;

/**
 * Supplies values for ChatAdminActivity on request. Kind 0 gives the same "com.mirovan.user"
 * preferences file as RoomLazyProvider; any other kind gives an API client factory wired to a
 * socket listener.
 */
public final class ChatLazyProvider implements Function0 {
    public final ChatAdminActivity activity;
    public final int kind;
    public ChatLazyProvider(ChatAdminActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final Object invoke() {
        ChatAdminActivity chatActivity = this.activity;
        switch (kind) {
            case 0:
                return chatActivity.getSharedPreferences("com.mirovan.user", 0);
            default:
                return new ApiClientFactory(chatActivity.pendingText, new ChatSocketListener(chatActivity, 1));
        }
    }
}
