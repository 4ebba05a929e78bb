/*
 * Routes per-message callbacks to one of three screens chosen by kind: 1 means target is a
 * ChatActivity, 2 a RoomActivity, and any other value a RoomMessagesActivity, with target cast to
 * that type on each call. A long press either builds a bottom sheet of options, hands the message
 * fields to the room screen's own menu, or copies the text to the clipboard. Option codes act only
 * for kind 1, opening purchase, rating, profile, filter or premium screens. Voice taps run a play,
 * pause and load toggle on the activity's MediaPlayer, playingId and progress handler, setting the
 * item's visibility flags and rebinding its row with payload 2 after each change.
 */
package app.chat.ui

import com.google.android.material.bottomsheet.BottomSheetDialog as j
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.callbacks.ActionRunnable
import app.ui.callbacks.ActivityActionCallback
import app.ui.callbacks.ActivityCompletionListener
import app.ui.callbacks.MediaPreparedListener
import app.ui.callbacks.RatingChangeListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.EditProfileActivity
import com.mirovan.ui.activity.FilterActivity
import com.mirovan.ui.activity.PremiumFreeActivity
import com.mirovan.ui.activity.RoomActivity
import com.mirovan.ui.activity.RoomMessagesActivity
import app.dialog.DialogBinding
import app.databinding.ChatDialogBinding
import listeners.MessageItemListener
import app.model.GroupMessagesItem
import app.model.OptionItem
import app.ui.adapter.ActionClickListener
import app.ui.adapter.ItemTypeAdapter
import app.playback.PlaybackTimer
import androidx.recyclerview.widget.DividerItemDecoration as ChatScrollListener
import app.util.ResultUtils

// Shared callback: [kind] selects which screen or holder [target] is.
class MessageItemHandler(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : MessageItemListener {

    @Suppress("unused")
    private fun ignoreCode(code: Int) {}

    @Suppress("unused")
    private fun ignoreFlag(flag: Int) {}

    /**
     * No-argument form: target starts null and kind is 5, which lands in the else branches of
     * onItemMenu and onVoicePlayClick; target is a var, so it can be assigned afterwards.
     */
    constructor() : this(null, 5)

    /**
     * Long-press handler for a message row; what the user sees depends on kind, and only kind 1
     * builds a dialog here.
     */
    override fun onItemMenu(groupMessagesItem: GroupMessagesItem) {
        when (kind) {
            1 -> {
                val activity = target as ChatActivity
                // Returns without a dialog when the activity is finishing or destroyed, because a
                // dialog shown on a finished activity cannot attach its window.
                if (activity.isFinishing() || activity.isDestroyed()) return
                // j is the import alias for BottomSheetDialog, so the options appear in a bottom
                // sheet.
                val dialog = j(activity)
                val dialogBinding = ChatDialogBinding.inflate(activity.getLayoutInflater())
                dialog.setContentView(dialogBinding.root as LinearLayout)
                (dialogBinding.title as TextView).setText(2131951876)
                val layoutManager = LinearLayoutManager(activity)
                val recycler = dialogBinding.list as RecyclerView
                recycler.setLayoutManager(layoutManager)
                // Option 1 is always added and option 2 only under the conditions below, so the
                // list holds one or two entries.
                val list = ArrayList<OptionItem>()
                list.add(OptionItem(1, activity.getString(2131951798)))
                // The sender id of the message is compared with the id stored under user.id in the
                // activity's preferences.
                val userId = activity.preferences.getString("user.id", "")
                // Own messages that are saved and of a regular type can also be deleted
                if (groupMessagesItem.fromId == userId && groupMessagesItem.idMessage != "0") {
                    val type = groupMessagesItem.type
                    // Negative types and the three values 77, 78 and 79 are excluded; for example
                    // type 0 gets the delete option, while type 77 or -1 does not.
                    if (type > -1 && type != 77 && type != 78 && type != 79) {
                        list.add(OptionItem(2, activity.getString(2131951884)))
                    }
                }
                // Each option row reports to an ActivityActionCallback built with the dialog, the
                // activity, this message and the code 7, so the chosen action is handled there.
                recycler.setAdapter(ItemTypeAdapter(-1, list,
                    ActivityActionCallback(dialog, activity, groupMessagesItem, 7)))
                // ChatScrollListener is the import alias for DividerItemDecoration, and
                // orientation 1 is VERTICAL, drawing a line between stacked rows.
                recycler.addItemDecoration(ChatScrollListener(activity, 1))
                dialog.show()
            }
            // The room screen builds its own menu; this branch only forwards the message's type,
            // id, sender fields and text, with true as the first argument.
            2 -> {
                (target as RoomActivity).showMessageMenu(
                    true,
                    groupMessagesItem.type,
                    groupMessagesItem.idMessage,
                    groupMessagesItem.fromId,
                    groupMessagesItem.fromName,
                    groupMessagesItem.fromPhoto,
                    groupMessagesItem.text
                )
            }
            else -> {
                // Every kind other than 1 and 2 copies the message text as a plain-text clip
                // labelled TXT, then shows a toast with duration 1, which is Toast.LENGTH_LONG.
                val text = groupMessagesItem.text
                val context: Context = target as RoomMessagesActivity
                // The string clipboard is the value of Context.CLIPBOARD_SERVICE, so the cast to
                // ClipboardManager matches the service returned.
                val systemService = context.getSystemService("clipboard")
                (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("TXT", text))
                Toast.makeText(context, 2131951997, 1).show()
            }
        }
    }

    /**
     * Maps option codes to actions for kind 1 only; other kinds and unlisted codes do nothing.
     * Codes come in pairs that behave alike, for example 121 and 122 both open the rating dialog.
     */
    override fun onOptionSelected(value: Int) {
        when (kind) {
            1 -> {
                val activity = target as ChatActivity
                when (value) {
                    101, 102 -> ResultUtils.showBuyCredits(activity)
                    111, 112 -> ResultUtils.show(activity, 0)
                    121, 122 -> {
                        // Same lifetime guard as the menu dialog, checked before anything is
                        // inflated.
                        if (activity.isFinishing() || activity.isDestroyed()) return
                        val dialog = j(activity)
                        val dialogBinding = DialogBinding.inflate(activity.getLayoutInflater())
                        dialog.setContentView(dialogBinding.root as LinearLayout)
                        (dialogBinding.title as TextView).setText(2131951919)
                        (dialogBinding.message as TextView).setText(2131952241)
                        val ratingBar = dialogBinding.ratingBar as RatingBar
                        // Visibility 0 is View.VISIBLE, so the rating bar and its label are shown
                        // on this dialog.
                        ratingBar.setVisibility(0)
                        (dialogBinding.ratingLabel as TextView).setVisibility(0)
                        val button = dialogBinding.button as MaterialButton
                        button.setText(2131951791)
                        button.setBackgroundResource(2131165321)
                        // Rating changes go to a RatingChangeListener holding the whole binding,
                        // and the button press to an ActionClickListener built with the dialog,
                        // activity, binding and code 8.
                        ratingBar.setOnRatingBarChangeListener(
                            RatingChangeListener(dialogBinding))
                        button.setOnClickListener(
                            ActionClickListener(dialog, activity, dialogBinding, 8))
                        // The button starts not clickable, and nothing in this method turns it
                        // back on.
                        button.setClickable(false)
                        dialog.show()
                    }
                    131, 132 -> activity.startActivity(
                        Intent(activity, EditProfileActivity::class.java))
                    141, 142 -> activity.startActivity(
                        Intent(activity, FilterActivity::class.java))
                    // These four codes share one long toast and open no screen.
                    151, 152, 161, 162 ->
                        Toast.makeText(activity, 2131951932, 1).show()
                    171, 172 -> activity.startActivity(
                        Intent(activity, PremiumFreeActivity::class.java))
                }
            }
        }
    }

    /**
     * Toggles playback of a voice message. Each branch finds the item's position, calls the
     * activity's stop method with the item's id and false, then acts on the player: null means a
     * new player is prepared, playing means it is paused, and present but not playing means it is
     * resumed.
     */
    override fun onVoicePlayClick(data: GroupMessagesItem) {
        when (kind) {
            2 -> {
                val obj = target as RoomActivity
                val js = obj.messages.indexOf(data)
                // A message that is no longer in the list is ignored, so the tap cannot rebind a
                // row at a wrong position.
                if (js == -1) return
                obj.stopPlayback(data.idMessage, false)
                // With no player, the row shows only the loading indicator while a new player is
                // created and prepared.
                if (obj.mediaPlayer == null) {
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = false
                    data.isVisibleAudioPause = false
                    data.isVisibleAudioLoad = true
                    obj.feedAdapter.notifyItemChanged(js, 2)
                    obj.mediaPlayer = MediaPlayer()
                    try {
                        // Content type 2 and usage 1 are AudioAttributes.CONTENT_TYPE_MUSIC and
                        // USAGE_MEDIA.
                        obj.mediaPlayer!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(2)
                                .setUsage(1)
                                .build()
                        )
                        obj.mediaPlayer!!.setLooping(false)
                        obj.mediaPlayer!!.setDataSource(data.contentUrl)
                        // The prepared and completion listeners receive the activity, and the
                        // prepared one also the item; the last argument 2 is passed to both as is.
                        obj.mediaPlayer!!.setOnPreparedListener(MediaPreparedListener(obj, data, 2))
                        obj.mediaPlayer!!.setOnCompletionListener(
                            ActivityCompletionListener(obj, 2)
                        )
                        // prepareAsync returns at once, so on return the row is still in its
                        // loading state; this path never calls start itself.
                        obj.mediaPlayer!!.prepareAsync()
                    } catch (ex: Exception) {
                        // An exception from setDataSource or the setup calls is reported here.
                        // The new player is released and the item returns to its play state.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        obj.mediaPlayer?.release()
                        obj.mediaPlayer = null
                        data.isVisibleAudioPlay = true
                        data.isVisibleAudioLoad = false
                        obj.feedAdapter.notifyItemChanged(js, 2)
                    }
                } else if (obj.mediaPlayer!!.isPlaying()) {
                    // Pausing removes every queued callback from the progress handler and clears
                    // handler and runnable, so no progress update runs while paused.
                    if (obj.progressHandler != null)
                        obj.progressHandler!!.removeCallbacksAndMessages(null)
                    obj.progressHandler = null
                    obj.progressRunnable = null
                    obj.mediaPlayer!!.pause()
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = true
                    data.isVisibleAudioPause = false
                    data.isVisibleAudioLoad = false
                    obj.feedAdapter.notifyItemChanged(js, 2)
                } else {
                    // Resuming creates a fresh main-looper handler and runnable before calling
                    // updatePlaybackProgress once with the item.
                    obj.mediaPlayer!!.start()
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = false
                    data.isVisibleAudioPause = true
                    data.isVisibleAudioLoad = false
                    obj.feedAdapter.notifyItemChanged(js, 2)
                    obj.progressHandler = Handler(Looper.getMainLooper())
                    obj.progressRunnable = ActionRunnable(2, obj, data)
                    obj.updatePlaybackProgress(data)
                }
            }
            // Same flow as kind 2 but on ChatActivity, using stopAudio, itemAdapter and the
            // listener argument 0.
            1 -> {
                val obj = target as ChatActivity
                val js3 = obj.messages.indexOf(data)
                if (js3 == -1) return
                obj.stopAudio(data.idMessage, false)
                if (obj.mediaPlayer == null) {
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = false
                    data.isVisibleAudioPause = false
                    data.isVisibleAudioLoad = true
                    obj.itemAdapter.notifyItemChanged(js3, 2)
                    obj.mediaPlayer = MediaPlayer()
                    try {
                        obj.mediaPlayer!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(2)
                                .setUsage(1)
                                .build()
                        )
                        obj.mediaPlayer!!.setLooping(false)
                        obj.mediaPlayer!!.setDataSource(data.contentUrl)
                        obj.mediaPlayer!!.setOnPreparedListener(MediaPreparedListener(obj, data, 0))
                        obj.mediaPlayer!!.setOnCompletionListener(
                            ActivityCompletionListener(obj, 0)
                        )
                        obj.mediaPlayer!!.prepareAsync()
                    } catch (ex: Exception) {
                        // On failure isVisibleAudioPause keeps the false set in the loading step,
                        // so only the play icon shows again.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        obj.mediaPlayer?.release()
                        obj.mediaPlayer = null
                        data.isVisibleAudioPlay = true
                        data.isVisibleAudioLoad = false
                        obj.itemAdapter.notifyItemChanged(js3, 2)
                    }
                } else if (obj.mediaPlayer!!.isPlaying()) {
                    if (obj.progressHandler != null)
                        obj.progressHandler!!.removeCallbacksAndMessages(null)
                    obj.progressHandler = null
                    obj.progressRunnable = null
                    obj.mediaPlayer!!.pause()
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = true
                    data.isVisibleAudioPause = false
                    data.isVisibleAudioLoad = false
                    obj.itemAdapter.notifyItemChanged(js3, 2)
                } else {
                    obj.mediaPlayer!!.start()
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = false
                    data.isVisibleAudioPause = true
                    data.isVisibleAudioLoad = false
                    obj.itemAdapter.notifyItemChanged(js3, 2)
                    obj.progressHandler = Handler(Looper.getMainLooper())
                    // The chat screen uses PlaybackTimer with 28 as its progress task, and
                    // updateAudioProgress takes no item.
                    obj.progressRunnable = PlaybackTimer(28, obj, data)
                    obj.updateAudioProgress()
                }
            }
            else -> {
                // Serves RoomMessagesActivity, whose player, handler and progress fields are named
                // player, handler and progressTask.
                val obj = target as RoomMessagesActivity
                // No playback while the list is loading or refreshing
                if ((obj.binding.progress as CircularProgressIndicator).getVisibility() == 0 ||
                    (obj.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing
                ) {
                    // Visibility 0 means the progress indicator is shown; in that state, or while
                    // swipe refresh is running, the tap shows a long toast and plays nothing.
                    Toast.makeText(obj, 2131952143, 1).show()
                    return
                }
                val js2 = obj.items.indexOf(data)
                if (js2 == -1) return
                // The stop call comes before the position lookup result is used, so a different
                // clip can be stopped before this one is handled.
                obj.stopPlayback(data.idMessage, false)
                if (obj.player == null) {
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = false
                    data.isVisibleAudioPause = false
                    data.isVisibleAudioLoad = true
                    obj.adapter.notifyItemChanged(js2, 2)
                    obj.player = MediaPlayer()
                    try {
                        obj.player!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(2)
                                .setUsage(1)
                                .build()
                        )
                        obj.player!!.setLooping(false)
                        obj.player!!.setDataSource(data.contentUrl)
                        // Listener argument 4 distinguishes this screen from the values 2 and 0
                        // used above.
                        obj.player!!.setOnPreparedListener(MediaPreparedListener(obj, data, 4))
                        obj.player!!.setOnCompletionListener(
                            ActivityCompletionListener(obj, 4)
                        )
                        obj.player!!.prepareAsync()
                    } catch (ex: Exception) {
                        // Same recovery as on the other two screens: the error is recorded, the
                        // player released and nulled, and the row rebound to show play.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        obj.player?.release()
                        obj.player = null
                        data.isVisibleAudioPlay = true
                        data.isVisibleAudioLoad = false
                        obj.adapter.notifyItemChanged(js2, 2)
                    }
                } else if (obj.player!!.isPlaying()) {
                    // Clearing handler and progressTask together keeps the next resume from
                    // reusing a stale task.
                    if (obj.handler != null) obj.handler!!.removeCallbacksAndMessages(null)
                    obj.handler = null
                    obj.progressTask = null
                    obj.player!!.pause()
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = true
                    data.isVisibleAudioPause = false
                    data.isVisibleAudioLoad = false
                    obj.adapter.notifyItemChanged(js2, 2)
                } else {
                    obj.player!!.start()
                    obj.playingId = data.idMessage
                    data.isVisibleAudioPlay = false
                    data.isVisibleAudioPause = true
                    data.isVisibleAudioLoad = false
                    obj.adapter.notifyItemChanged(js2, 2)
                    // A new Handler and ActionRunnable with 5 are made on each resume, then
                    // updateProgress starts the updates for this item.
                    obj.handler = Handler(Looper.getMainLooper())
                    obj.progressTask = ActionRunnable(5, obj, data)
                    obj.updateProgress(data)
                }
            }
        }
    }
}
