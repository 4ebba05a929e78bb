package app.ui.callbacks;

import android.media.MediaRecorder;
import android.os.Build;

import app.api.ApiClientFactory;
import app.ui.functional.ValueProvider;

import com.mirovan.ui.activity.RoomActivity;

/**
 * Supplies values for RoomActivity on request: kind 0 gives the user preferences, kind 1 a
 * MediaRecorder, any other kind an API client factory.
 */
public final class RoomLazyProvider implements ValueProvider {
    public final RoomActivity activity;
    public final int kind;
    public RoomLazyProvider(RoomActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final Object get() {
        int originalMode;
        RoomActivity roomActivity = this.activity;
        switch (kind) {
            case 0:
                originalMode = RoomActivity.ORIGINAL_MODE;
                return roomActivity.getSharedPreferences("com.mirovan.user", 0);
            case 1:
                originalMode = RoomActivity.ORIGINAL_MODE;
                // From API 31 the recorder is built through a helper with the activity. Older
                // versions use the no-argument constructor, which is deprecated from API 31.
                if (Build.VERSION.SDK_INT >= 31) {
                    ApiRequest.prepareMediaRecorder();
                    return MediaHelpers.createMediaRecorder(roomActivity);
                }
                return new MediaRecorder();
            default:
                return new ApiClientFactory(roomActivity.apiConfig, new ChatSocketListener(roomActivity, 2));
        }
    }
}
