package consent;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.RoomActivity;

/**
 * Work posted to the main thread for three screens, chosen by kind: 22 is ChatActivity's recording
 * tick, 23 is RoomActivity's recording tick, and any other kind shows the privacy options form over
 * the given activity (SettingsActivity).
 */
public final class ConsentRunnable implements Runnable {
    /** A recording stops by itself, as too long, once it reaches this many seconds. */
    public static final int MAX_RECORD_SECONDS = 60;

    public final Object target;
    public final int kind;

    public ConsentRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The timer label, minutes and two-digit seconds: 7 gives "0:07". */
    public static String timerLabel(int seconds) {
        int rest = seconds % 60;
        return (seconds / 60) + ":" + (rest < 10 ? "0" : "") + rest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 22: {
                // Each tick counts one second and posts the next one, until the limit stops the
                // recording and sends what was recorded.
                ChatActivity activity = (ChatActivity) this.target;
                if (!activity.getRecording()) {
                    return;
                }
                activity.setRecordingSeconds(activity.getRecordingSeconds() + 1);
                activity.binding.tvTimer.setText(timerLabel(activity.getRecordingSeconds()));
                if (activity.getRecordingSeconds() >= MAX_RECORD_SECONDS) {
                    activity.stopRecording(true, true);
                } else {
                    activity.getMainHandler().postDelayed(this, 1000);
                }
                return;
            }
            case 23: {
                RoomActivity activity = (RoomActivity) this.target;
                if (!activity.isRecording) {
                    return;
                }
                activity.recordSeconds++;
                activity.binding.recordTimer.setText(timerLabel(activity.recordSeconds));
                if (activity.recordSeconds >= MAX_RECORD_SECONDS) {
                    activity.stopRecording(true, true);
                } else {
                    activity.mainHandler.postDelayed(this, 1000);
                }
                return;
            }
            default: {
                Activity activity = (Activity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A form that can't be shown leaves the settings screen as it is.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
                });
            }
        }
    }
}
