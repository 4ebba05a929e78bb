/*
 * Builds an object for ChatActivity on each call, chosen by kind. Kind 0 gives the
 * com.mirovan.user shared preferences, kind 1 a MediaRecorder, and any other kind an
 * ApiClientFactory wired to a ChatSocketListener.
 */
package app.ui.callbacks;

import kotlin.jvm.functions.Function0;

import android.media.MediaRecorder;
import android.os.Build;

import app.api.ApiClientFactory;
import com.mirovan.ui.activity.ChatActivity;

public final class ChatLazySupplier implements Function0 {
    public final int kind;

    public final ChatActivity activity;

    public ChatLazySupplier(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    @Override
    public final Object invoke() {
        ChatActivity chatActivity;
        MediaRecorder mAudioRecorder;
        switch (this.kind) {
            case 0:
                chatActivity = this.activity;
                return chatActivity.getSharedPreferences("com.mirovan.user", 0);
            case 1:
                chatActivity = this.activity;
                // From API 31 the recorder comes from MediaHelpers.createMediaRecorder with the
                // activity. Older versions use the no-argument MediaRecorder constructor, which
                // Android deprecates from API 31.
                if (Build.VERSION.SDK_INT >= 31) {
                    mAudioRecorder = MediaHelpers.createMediaRecorder(chatActivity);
                } else {
                    mAudioRecorder = new MediaRecorder();
                }
                return mAudioRecorder;
            default:
                // The factory is seeded with lastSentId as it stands when invoke runs, and paired
                // with a ChatSocketListener of kind 0 on the same activity.
                return new ApiClientFactory(this.activity.lastSentId, new ChatSocketListener(this.activity, 0));
        }
    }
}
