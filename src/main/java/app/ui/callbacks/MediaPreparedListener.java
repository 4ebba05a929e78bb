/*
 * Starts audio playback once a MediaPlayer has prepared, and switches a message row from loading
 * to pause state, for five host screens chosen by kind. Each branch casts the host to its class
 * and skips all work if that activity is finishing or destroyed or the item is no longer in its
 * list. It then installs a fresh main-looper Handler and a progress task bound to the item, starts
 * the player, flips the item's three visibility flags, notifies the adapter with payload 2 and
 * finally starts the progress updates. Kind and host must match, or the cast fails.
 */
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

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * 0 is ChatActivity, 1 ChatAdminActivity, 2 RoomActivity, 3 RoomDeletedMessagesActivity, and
     * any other value RoomMessagesActivity.
     */
    public final int kind;

    /**
     * Held as AppCompatActivity so one listener class serves every host; each case casts it back
     * to its concrete type.
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * The message whose audio was prepared. Its flags are changed in place, and it is found in the
     * host list through indexOf, so equals decides which row matches.
     */
    public final GroupMessagesItem item;

    public MediaPreparedListener(androidx.appcompat.app.AppCompatActivity hostActivity, GroupMessagesItem groupMessagesItem, int i) {
        this.kind = i;
        this.activity = hostActivity;
        this.item = groupMessagesItem;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        GroupMessagesItem item = this.item;
        androidx.appcompat.app.AppCompatActivity host = this.activity;
        switch (this.kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) host;
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                // indexOf gives -1 when the item is no longer in the list, and then the prepared
                // player is never started.
                int indexOf = chatActivity.getMessages().indexOf(item);
                if (indexOf != -1) {
                    // The progress handler and task are replaced before updateAudioProgress runs for
                    // this item.
                    chatActivity.setProgressHandler(new Handler(Looper.getMainLooper()));
                    // The chat screen's progress task is a PlaybackTimer for this item, while the
                    // other hosts use ActionRunnable with their own kind.
                    chatActivity.setProgressRunnable(new PlaybackTimer(28, chatActivity, item));
                    MediaPlayer mediaPlayer2 = chatActivity.getMediaPlayer();
                    // checkNotNull throws if the activity's player is null when this callback
                    // runs.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.start();
                    // After these three writes the item has only its pause flag set, with play and
                    // load cleared.
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    androidx.recyclerview.widget.RecyclerView.Adapter itemAdapter = chatActivity.itemAdapter;
                    if (itemAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    // Passing payload 2 lets the adapter rebind the row partially through its
                    // payload path instead of in full.
                    itemAdapter.notifyItemChanged(indexOf, 2);
                    // Progress updates start only once the handler and task are in place and the
                    // player is running.
                    chatActivity.updateAudioProgress();
                    return;
                }
                return;
            case 1:
                ChatAdminActivity chatAdminActivity = (ChatAdminActivity) host;
                if (chatAdminActivity.isFinishing() || chatAdminActivity.isDestroyed()) {
                    return;
                }
                int indexOf2 = chatAdminActivity.getMessages().indexOf(item);
                if (indexOf2 != -1) {
                    chatAdminActivity.setProgressHandler(new Handler(Looper.getMainLooper()));
                    // The admin screen uses ActionRunnable kind 0 as its progress task.
                    chatAdminActivity.setProgressRunnable(new ActionRunnable(0, chatAdminActivity, item));
                    MediaPlayer mediaPlayer3 = chatAdminActivity.getMediaPlayer();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mediaPlayer3);
                    mediaPlayer3.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    androidx.recyclerview.widget.RecyclerView.Adapter itemAdapterAdmin = chatAdminActivity.itemAdapter;
                    if (itemAdapterAdmin == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    itemAdapterAdmin.notifyItemChanged(indexOf2, 2);
                    chatAdminActivity.updateProgress(item);
                    return;
                }
                return;
            case 2:
                RoomActivity roomActivity = (RoomActivity) host;
                if (roomActivity.isFinishing() || roomActivity.isDestroyed()) {
                    return;
                }
                // RoomActivity exposes its list, handler, task and player as plain fields, which
                // are assigned directly instead of through setters.
                int indexOf3 = roomActivity.messages.indexOf(item);
                if (indexOf3 != -1) {
                    roomActivity.progressHandler = new Handler(Looper.getMainLooper());
                    // ActionRunnable kinds differ by host: 2 here, 4 for deleted messages, 5 for
                    // room messages.
                    roomActivity.progressRunnable = new ActionRunnable(2, roomActivity, item);
                    MediaPlayer mediaPlayer4 = roomActivity.mediaPlayer;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mediaPlayer4);
                    mediaPlayer4.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    // The room screen's adapter is read from feedAdapter.
                    androidx.recyclerview.widget.RecyclerView.Adapter itemAdapterRoom = roomActivity.feedAdapter;
                    if (itemAdapterRoom == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    itemAdapterRoom.notifyItemChanged(indexOf3, 2);
                    roomActivity.updatePlaybackProgress(item);
                    return;
                }
                return;
            case 3:
                RoomDeletedMessagesActivity roomDeletedMessagesActivity = (RoomDeletedMessagesActivity) host;
                if (roomDeletedMessagesActivity.isFinishing() || roomDeletedMessagesActivity.isDestroyed()) {
                    return;
                }
                // The deleted-message and room-message screens keep their list in items, the
                // player in player and the task in progressTask.
                int indexOf4 = roomDeletedMessagesActivity.items.indexOf(item);
                if (indexOf4 != -1) {
                    roomDeletedMessagesActivity.handler = new Handler(Looper.getMainLooper());
                    roomDeletedMessagesActivity.progressTask = new ActionRunnable(4, roomDeletedMessagesActivity, item);
                    MediaPlayer mediaPlayer5 = roomDeletedMessagesActivity.player;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mediaPlayer5);
                    mediaPlayer5.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    androidx.recyclerview.widget.RecyclerView.Adapter itemAdapterGroupMessages = roomDeletedMessagesActivity.adapter;
                    if (itemAdapterGroupMessages == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    itemAdapterGroupMessages.notifyItemChanged(indexOf4, 2);
                    roomDeletedMessagesActivity.updateProgress(item);
                    return;
                }
                return;
            default:
                // Every kind above 3 lands here, so the host is cast to RoomMessagesActivity.
                RoomMessagesActivity roomMessagesActivity = (RoomMessagesActivity) host;
                if (roomMessagesActivity.isFinishing() || roomMessagesActivity.isDestroyed()) {
                    return;
                }
                int indexOf5 = roomMessagesActivity.items.indexOf(item);
                if (indexOf5 != -1) {
                    roomMessagesActivity.handler = new Handler(Looper.getMainLooper());
                    roomMessagesActivity.progressTask = new ActionRunnable(5, roomMessagesActivity, item);
                    MediaPlayer mediaPlayer6 = roomMessagesActivity.player;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mediaPlayer6);
                    mediaPlayer6.start();
                    item.isVisibleAudioPlay = false;
                    item.isVisibleAudioPause = true;
                    item.isVisibleAudioLoad = false;
                    androidx.recyclerview.widget.RecyclerView.Adapter itemAdapterCommunityAd = roomMessagesActivity.adapter;
                    if (itemAdapterCommunityAd == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                        throw null;
                    }
                    itemAdapterCommunityAd.notifyItemChanged(indexOf5, 2);
                    roomMessagesActivity.updateProgress(item);
                    return;
                }
                return;
        }
    }
}
