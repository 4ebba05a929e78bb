/*
 * Builds on demand the objects RoomActivity needs, chosen by kind: its preferences file, a
 * MediaRecorder, or an API client factory for its api URL with a kind-2 ChatSocketListener.
 * Nothing is cached here; each invoke builds or fetches anew.
 */
package app.ui.callbacks;

import android.media.MediaRecorder;
import android.os.Build;

import app.api.ApiClientFactory;
import kotlin.jvm.functions.Function0;

import com.mirovan.ui.activity.RoomActivity;

public final class RoomLazyProvider implements Function0 {
    public final RoomActivity activity;
    public final int kind;
    public RoomLazyProvider(RoomActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final Object invoke() {
        int originalMode;
        RoomActivity roomActivity = this.activity;
        switch (kind) {
            case 0:
                originalMode = RoomActivity.DEFAULT_STATE;
                return roomActivity.getSharedPreferences("com.mirovan.user", 0);
            case 1:
                originalMode = RoomActivity.DEFAULT_STATE;
                // From API level 31 the recorder is built by MediaHelpers with the activity passed
                // in. Older levels use the no-argument constructor.
                if (Build.VERSION.SDK_INT >= 31) {
                    return MediaHelpers.createMediaRecorder(roomActivity);
                }
                return new MediaRecorder();
            default:
                return new ApiClientFactory(roomActivity.apiUrl, new ChatSocketListener(roomActivity, 2));
        }
    }
}
