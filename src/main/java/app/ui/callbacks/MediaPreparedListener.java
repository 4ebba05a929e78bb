package app.ui.callbacks;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.model.GroupMessagesItem;
import app.playback.PlaybackTimer;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.RoomDeletedMessagesActivity;
import com.mirovan.ui.activity.RoomMessagesActivity;

/**
 * Starts audio playback once a MediaPlayer is prepared. Kind selects the host: 0 ChatActivity, 1
 * ChatAdminActivity, 2 RoomActivity, 3 RoomDeletedMessagesActivity, and any other kind
 * RoomMessagesActivity. A kind that does not match the host's class makes the cast throw
 * ClassCastException.
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;

    public final i.g_2 activity;
    public final GroupMessagesItem item;

    public MediaPreparedListener(i.g_2 hostActivity, GroupMessagesItem groupMessagesItem, int i) {
        this.kind = i;
        this.activity = hostActivity;
        this.item = groupMessagesItem;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        GroupMessagesItem item = this.item;
        i.g_2 host = this.activity;
        switch (this.kind) {
            case 0:
                int i = ChatActivity.DEFAULT_INT;
                ChatActivity chatActivity = (ChatActivity) host;
                // Preparation completes later, so the host may already be finishing or destroyed;
                // then nothing starts.
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                // If the item left the list while preparing, playback never starts and no progress
                // task is set.
                int indexOf = chatActivity.messages.indexOf(item);
                if (indexOf != -1) {
                    // The progress handler and task are replaced before updateProgress runs for
                    // this item.
                    chatActivity.progressHandler = new Handler(Looper.getMainLooper());
                    chatActivity.progressRunnable = new PlaybackTimer(28, chatActivity, item);
                    MediaPlayer mediaPlayer2 = chatActivity.mediaPlayer;
                    O6.i_2.c(mediaPlayer2);
                    mediaPlayer2.start();
                    // Switches the row to its playing state: play and loading hidden, pause shown.
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    I0.U_2 itemAdapter = chatActivity.itemAdapter;
                    if (itemAdapter == null) {
                        O6.i_2.k("itemAdapter");
                        throw null;
                    }
                    itemAdapter.e(indexOf, 2);
                    chatActivity.updateProgress(item);
                    return;
                }
                return;
            case 1:
                int i2 = ChatAdminActivity.INITIAL_COUNT;
                // Kinds 1 to 4 repeat kind 0 using each host's own fields. Their progress task is
                // an ActionRunnable with first argument 0, 2, 4 or 5, while kind 0 uses
                // PlaybackTimer 28.
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) host;
                if (chatAdminActivity.isFinishing() || chatAdminActivity.isDestroyed()) {
                    return;
                }
                int indexOf2 = chatAdminActivity.messages.indexOf(item);
                if (indexOf2 != -1) {
                    chatAdminActivity.progressHandler = new Handler(Looper.getMainLooper());
                    chatAdminActivity.progressRunnable = new ActionRunnable(0, chatAdminActivity, item);
                    MediaPlayer mediaPlayer3 = chatAdminActivity.mediaPlayer;
                    O6.i_2.c(mediaPlayer3);
                    mediaPlayer3.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    I0.U_2 itemAdapterAdmin = chatAdminActivity.itemAdapter;
                    if (itemAdapterAdmin == null) {
                        O6.i_2.k("itemAdapter");
                        throw null;
                    }
                    itemAdapterAdmin.e(indexOf2, 2);
                    chatAdminActivity.updateProgress(item);
                    return;
                }
                return;
            case 2:
                int i3 = RoomActivity.DEFAULT_MODE;
                RoomActivity roomActivity = (RoomActivity) host;
                if (roomActivity.isFinishing() || roomActivity.isDestroyed()) {
                    return;
                }
                int indexOf3 = roomActivity.messages.indexOf(item);
                if (indexOf3 != -1) {
                    roomActivity.progressHandler = new Handler(Looper.getMainLooper());
                    roomActivity.progressRunnable = new ActionRunnable(2, roomActivity, item);
                    MediaPlayer mediaPlayer4 = roomActivity.mediaPlayer;
                    O6.i_2.c(mediaPlayer4);
                    mediaPlayer4.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    I0.U_2 itemAdapterRoom = roomActivity.itemAdapter;
                    if (itemAdapterRoom == null) {
                        O6.i_2.k("itemAdapter");
                        throw null;
                    }
                    itemAdapterRoom.e(indexOf3, 2);
                    roomActivity.updateProgress(item);
                    return;
                }
                return;
            case 3:
                int i4 = RoomDeletedMessagesActivity.ZERO;
                RoomDeletedMessagesActivity roomDeletedMessagesActivity = (RoomDeletedMessagesActivity) host;
                if (roomDeletedMessagesActivity.isFinishing() || roomDeletedMessagesActivity.isDestroyed()) {
                    return;
                }
                int indexOf4 = roomDeletedMessagesActivity.items.indexOf(item);
                if (indexOf4 != -1) {
                    roomDeletedMessagesActivity.handler = new Handler(Looper.getMainLooper());
                    roomDeletedMessagesActivity.progressTask = new ActionRunnable(4, roomDeletedMessagesActivity, item);
                    MediaPlayer mediaPlayer5 = roomDeletedMessagesActivity.player;
                    O6.i_2.c(mediaPlayer5);
                    mediaPlayer5.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    I0.U_2 itemAdapterGroupMessages = roomDeletedMessagesActivity.adapter;
                    if (itemAdapterGroupMessages == null) {
                        O6.i_2.k("itemAdapter");
                        throw null;
                    }
                    itemAdapterGroupMessages.e(indexOf4, 2);
                    roomDeletedMessagesActivity.updateProgress(item);
                    return;
                }
                return;
            default:
                int i5 = RoomMessagesActivity.ZERO;
                RoomMessagesActivity roomMessagesActivity = (RoomMessagesActivity) host;
                if (roomMessagesActivity.isFinishing() || roomMessagesActivity.isDestroyed()) {
                    return;
                }
                int indexOf5 = roomMessagesActivity.items.indexOf(item);
                if (indexOf5 != -1) {
                    roomMessagesActivity.handler = new Handler(Looper.getMainLooper());
                    roomMessagesActivity.progressTask = new ActionRunnable(5, roomMessagesActivity, item);
                    MediaPlayer mediaPlayer6 = roomMessagesActivity.player;
                    O6.i_2.c(mediaPlayer6);
                    mediaPlayer6.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    I0.U_2 itemAdapterCommunityAd = roomMessagesActivity.adapter;
                    if (itemAdapterCommunityAd == null) {
                        O6.i_2.k("itemAdapter");
                        throw null;
                    }
                    itemAdapterCommunityAd.e(indexOf5, 2);
                    roomMessagesActivity.updateProgress(item);
                    return;
                }
                return;
        }
    }
}
