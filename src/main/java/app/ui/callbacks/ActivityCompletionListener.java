/*
 * Stops audio playback in one of five activity types once a MediaPlayer reaches the end of its
 * media. The kind value given to the constructor picks which class target is cast to: 0
 * ChatActivity, 1 ChatAdminActivity, 2 RoomActivity, 3 RoomDeletedMessagesActivity, and any other
 * value RoomMessagesActivity. Each branch first checks that the activity is neither finishing nor
 * destroyed, so a completion that arrives after the screen is torn down does nothing.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import android.media.MediaPlayer;

import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;

public final class ActivityCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Selects the branch in onCompletion and must match the runtime class of target, or the cast
     * there throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity target;

    public ActivityCompletionListener(AppCompatActivity acti, int kind) {
        this.kind = kind;
        this.target = acti;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AppCompatActivity target = this.target;
        int kind = this.kind;
        // The completed MediaPlayer mp is not used; every branch calls only the activity's own
        // stop method, passing null and true.
        switch (kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) target;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    chatActivity.stopAudio(null, true);
                }
                return;
            case 1:
                int def2 = ChatAdminActivity.INITIAL_COUNT;
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) target;
                if (!chatAdminActivity.isFinishing() && !chatAdminActivity.isDestroyed()) {
                    chatAdminActivity.stopPlayback(null, true);
                }
                return;
            case 2:
                RoomActivity roomActivity = (RoomActivity) target;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    roomActivity.stopPlayback(null, true);
                }
                return;
            case 3:
                int zero = RoomDeletedMessagesActivity.ZERO;
                RoomDeletedMessagesActivity roomDeletedMessagesActivity = (RoomDeletedMessagesActivity) target;
                if (!roomDeletedMessagesActivity.isFinishing() && !roomDeletedMessagesActivity.isDestroyed()) {
                    roomDeletedMessagesActivity.stopPlayback(null, true);
                    return;
                }
                return;
            // Reached for any kind other than 0 to 3, including negative values.
            default:
                int zero2 = RoomMessagesActivity.ZERO;
                RoomMessagesActivity roomMessagesActivity = (RoomMessagesActivity) target;
                if (!roomMessagesActivity.isFinishing() && !roomMessagesActivity.isDestroyed()) {
                    roomMessagesActivity.stopPlayback(null, true);
                    return;
                }
                return;
        }
    }
}
