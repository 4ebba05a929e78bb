/*
 * Works on one host screen, chosen by kind: with 15 the host is a RoomDeletedMessagesActivity,
 * otherwise it is cast to ChatAdminActivity. For kind 15, onItemMenu copies the text at once;
 * otherwise it builds a bottom sheet whose OptionItems are handled by JsonResponseHandler2.
 * onVoicePlayClick and playDeleted run the same three-state cycle against player, handler and
 * runnable fields kept on the host activity. Each one first calls the host's stopPlayback with the
 * tapped message's id and then records that id as the one playing.
 */
package app.ui.actions

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ChatDialogBinding
import app.model.GroupMessagesItem
import app.model.OptionItem
import app.ui.adapter.ItemTypeAdapter
import app.ui.callbacks.ActionRunnable
import app.ui.callbacks.ActivityCompletionListener
import app.ui.callbacks.JsonResponseHandler2
import app.ui.callbacks.MediaPreparedListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirovan.ui.activity.ChatAdminActivity
import com.mirovan.ui.activity.RoomDeletedMessagesActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import listeners.MessageItemListener

/**
 * What ChatAdminActivity's message rows report (kind 14): the long-press menu (copy, and delete for
 * the admin's own saved messages, handled by JsonResponseHandler2 kind 5) and voice play/pause.
 * Kind 15 is RoomDeletedMessagesActivity's list: long-press copies the text, voice play/pause.
 * System-row options do nothing on these screens.
 */
class ActionHandler(@JvmField val host: Any, @JvmField val kind: Int) : MessageItemListener {

    /**
     * The cast runs on every read. It is reached only after the kind 15 branches have returned,
     * because for that kind the host is a RoomDeletedMessagesActivity and the cast would throw.
     */
    private val activity: ChatAdminActivity get() = host as ChatAdminActivity

    override fun onItemMenu(item: GroupMessagesItem) {
        if (kind == 15) {
            // Kind 15 copies the row's text straight to the clipboard under the label TXT and
            // confirms with a long toast, without showing a menu.
            val context = host as RoomDeletedMessagesActivity
            (context.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(ClipData.newPlainText("TXT", item.text))
            Toast.makeText(context, 2131951997, 1).show()
            return
        }
        // A dialog shown on a finishing or destroyed activity has no valid window, so in that case
        // the menu is dropped.
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = BottomSheetDialog(activity)
        val dialogBinding = ChatDialogBinding.inflate(activity.layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.title.setText(2131951876)
        dialogBinding.list.layoutManager = LinearLayoutManager(activity)
        val options = ArrayList<OptionItem>()
        options.add(OptionItem(1, activity.getString(2131951798)))
        // Option 2 is offered only for a message sent by this admin, with an idMessage other than
        // "0", and of a type that is non-negative and not 77, 78 or 79. For example, the admin's
        // own message of type 78 offers only option 1.
        if (item.fromId == activity.idAdmin && item.idMessage != "0" &&
            item.type > -1 && item.type != 77 && item.type != 78 && item.type != 79
        ) {
            options.add(OptionItem(2, activity.getString(2131951884)))
        }
        // The dialog, activity, remoteId and pressed item go to JsonResponseHandler2, so the
        // chosen option can act on this message and this dialog.
        dialogBinding.list.adapter =
            ItemTypeAdapter(-1, options, JsonResponseHandler2(dialog, activity, activity.remoteId, item))
        dialogBinding.list.addItemDecoration(DividerItemDecoration(activity, 1))
        dialog.show()
    }

    override fun onOptionSelected(value: Int) {}

    /** No player: create and prepare one; playing: pause; paused: resume with progress ticks. */
    override fun onVoicePlayClick(item: GroupMessagesItem) {
        if (kind == 15) {
            playDeleted(host as RoomDeletedMessagesActivity, item)
            return
        }
        val index = activity.messages.indexOf(item)
        // A row no longer in activity.messages has no position to refresh, so the tap is ignored.
        if (index == -1) return
        // stopPlayback runs before mediaPlayer is read, so the branch below is chosen from
        // whatever player that call leaves in place.
        activity.stopPlayback(item.idMessage, false)
        val player = activity.mediaPlayer
        activity.playingMessageId = item.idMessage
        // The row shows only the loading icon until MediaPreparedListener (code 1) is called. The
        // new player is stored on the activity before prepareAsync, so later taps find it.
        if (player == null) {
            item.isVisibleAudioPlay = false
            item.isVisibleAudioPause = false
            item.isVisibleAudioLoad = true
            activity.itemAdapter.notifyItemChanged(index, 2)
            val newPlayer = MediaPlayer()
            activity.mediaPlayer = newPlayer
            try {
                newPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(2).setUsage(1).build())
                newPlayer.isLooping = false
                newPlayer.setDataSource(item.contentUrl)
                newPlayer.setOnPreparedListener(MediaPreparedListener(activity, item, 1))
                newPlayer.setOnCompletionListener(ActivityCompletionListener(activity, 1))
                newPlayer.prepareAsync()
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                newPlayer.release()
                activity.mediaPlayer = null
                item.isVisibleAudioPlay = true
                item.isVisibleAudioLoad = false
                activity.itemAdapter.notifyItemChanged(index, 2)
            }
        } else if (player.isPlaying) {
            // Pending progress ticks are removed and the handler and runnable are nulled before
            // pausing, so no queued tick updates a paused row.
            activity.progressHandler?.removeCallbacksAndMessages(null)
            activity.progressHandler = null
            activity.progressRunnable = null
            player.pause()
            item.isVisibleAudioPlay = true
            item.isVisibleAudioPause = false
            item.isVisibleAudioLoad = false
            activity.itemAdapter.notifyItemChanged(index, 2)
        } else {
            player.start()
            item.isVisibleAudioPlay = false
            item.isVisibleAudioPause = true
            item.isVisibleAudioLoad = false
            activity.itemAdapter.notifyItemChanged(index, 2)
            // The handler and the runnable (ActionRunnable code 0) are both set before
            // updateProgress is called with the item.
            activity.progressHandler = Handler(Looper.getMainLooper())
            activity.progressRunnable = ActionRunnable(0, activity, item)
            activity.updateProgress(item)
        }
    }

    /** RoomDeletedMessagesActivity's voice rows, as ChatAdmin's; refused while the list loads. */
    private fun playDeleted(obj: RoomDeletedMessagesActivity, item: GroupMessagesItem) {
        // Visibility 0 is View.VISIBLE. While the progress view shows or a swipe refresh runs,
        // playback is refused with a toast.
        if (obj.binding.progress.visibility == 0 || obj.binding.swipeRefresh.isRefreshing) {
            Toast.makeText(obj, 2131952143, 1).show()
            return
        }
        val index = obj.items.indexOf(item)
        if (index == -1) return
        obj.stopPlayback(item.idMessage, false)
        val player = obj.player
        obj.playingId = item.idMessage
        if (player == null) {
            item.isVisibleAudioPlay = false
            item.isVisibleAudioPause = false
            item.isVisibleAudioLoad = true
            obj.adapter.notifyItemChanged(index, 2)
            val newPlayer = MediaPlayer()
            obj.player = newPlayer
            try {
                newPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(2).setUsage(1).build())
                newPlayer.isLooping = false
                newPlayer.setDataSource(item.contentUrl)
                // This path uses code 3 here and code 4 for ActionRunnable below, where the
                // ChatAdminActivity path uses 1 and 0.
                newPlayer.setOnPreparedListener(MediaPreparedListener(obj, item, 3))
                newPlayer.setOnCompletionListener(ActivityCompletionListener(obj, 3))
                newPlayer.prepareAsync()
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                newPlayer.release()
                obj.player = null
                item.isVisibleAudioPlay = true
                item.isVisibleAudioLoad = false
                obj.adapter.notifyItemChanged(index, 2)
            }
        } else if (player.isPlaying) {
            obj.handler?.removeCallbacksAndMessages(null)
            obj.handler = null
            obj.progressTask = null
            player.pause()
            item.isVisibleAudioPlay = true
            item.isVisibleAudioPause = false
            item.isVisibleAudioLoad = false
            obj.adapter.notifyItemChanged(index, 2)
        } else {
            player.start()
            item.isVisibleAudioPlay = false
            item.isVisibleAudioPause = true
            item.isVisibleAudioLoad = false
            obj.adapter.notifyItemChanged(index, 2)
            obj.handler = Handler(Looper.getMainLooper())
            obj.progressTask = ActionRunnable(4, obj, item)
            obj.updateProgress(item)
        }
    }
}
