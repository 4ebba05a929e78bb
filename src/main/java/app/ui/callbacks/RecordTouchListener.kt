/*
 * Drives press-and-hold voice recording on a button for two screen types, and for any other kind
 * tracks the spacing between taps. A press checks that the audio mode is normal, picks a writable
 * cache directory, configures and starts the activity's MediaRecorder, and posts a one-second
 * tick. Moving the finger restyles the recording panel depending on whether the touch is still on
 * the button, and release or cancel hands off to the activity's stopRecording. The activity owns
 * the recorder, path, second counter and recording flag, and this listener sets them only when a
 * press starts a recording.
 */
package app.ui.callbacks

import android.content.Context
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirovan.R
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.RoomActivity
import consent.ConsentRunnable
import java.io.File

/**
 * kind chooses how target is cast: 0 a chat activity, 1 a room activity, anything else a
 * TapHandler. A target of the wrong type makes the cast throw ClassCastException.
 */
class RecordTouchListener(
    private val target: Any,
    private val kind: Int
) : View.OnTouchListener {
    /**
     * Returns true for every event in the two recording branches, failed presses included, and
     * false for the tap branch.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            KIND_CHAT_ACTIVITY -> {
                target as ChatActivity
                val activity = target
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val audiomanage = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        // Any mode other than MODE_NORMAL, such as during a call, skips recording
                        // and shows the call-specific message.
                        val mode = audiomanage.mode
                        var error = R.string.s_permission_microphone

                        if (mode == AudioManager.MODE_NORMAL) {
                            var extStore: File? = null

                            // External cache is used only when storage is mounted and that
                            // directory can be written. Otherwise internal cache is tried, and if
                            // neither is writable the press ends with the microphone toast below.
                            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                                if (activity.externalCacheDir != null && activity.externalCacheDir!!.canWrite()) extStore =
                                    activity.externalCacheDir
                            }
                            if (extStore == null && activity.cacheDir != null && activity.cacheDir.canWrite()) extStore =
                                activity.cacheDir

                            if (extStore != null) {
                                // For example, a cache dir of /data/cache and an elapsedRealtime
                                // of 98765 give /data/cache/AUDIO_98765.3gp, so each press gets
                                // its own file name.
                                activity.audioPath =
                                    extStore.toString() + File.separator + "AUDIO_" + SystemClock.elapsedRealtime() + ".3gp"
                                activity.recordingSeconds = 0 // reseta o contador de tempo

                                try {
                                    // reset brings a recorder reused from an earlier press back to
                                    // its initial state. The calls must keep this order (source,
                                    // then format, then encoder and output file, then prepare,
                                    // then start), since MediaRecorder throws
                                    // IllegalStateException when its state order is broken.
                                    activity.recorder.reset()
                                    activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                                    activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                                    activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                                    activity.recorder.setOutputFile(activity.audioPath)
                                    activity.recorder.prepare()
                                    activity.recorder.start()

                                    // recording is set only after start returns. An exception
                                    // from any recorder call is reported and its message shown; the touch is
                                    // still consumed.
                                    activity.recording = true
                                    // The recording tick is posted to run 1000 ms after recording
                                    // starts; stopRecording removes it.
                                    activity.mainHandler.postDelayed(ConsentRunnable(activity, 22), 1000)
                                } catch (e: Exception) {
                                    // The toast shows the general microphone message, because
                                    // error changes only on the non-normal-mode path.
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
                                }
                                // Returning here skips the toast below whether start succeeded or
                                // failed.
                                return true
                            }
                        } else error = R.string.s_permission_microphone_call

                        // Reached when the audio mode is not normal or no cache directory is
                        // writable.
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
                    }

                    // Releasing inside the button passes true to stopRecording; releasing
                    // outside passes false.
                    MotionEvent.ACTION_UP -> activity.stopRecording(
                        ChatActivity.isTouchInside(
                            view, event
                        ), false
                    )

                    MotionEvent.ACTION_MOVE -> {
                        if (ChatActivity.isTouchInside(view, event)) {
                            // Moving back inside restores the normal look through the activity.
                            // Moving outside reapplies the accent styling on every move event.
                            activity.resetRecordingUi()
                        } else {
                            activity.binding.llAudio.setBackgroundColor(
                                ContextCompat.getColor(
                                    activity, R.color.colorAccent
                                )
                            )
                            activity.binding.tvTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorLight))

                            activity.binding.tvAudioInfo.setText(R.string.s_speak)
                            activity.binding.tvAudioInfo.setTextColor(ContextCompat.getColor(activity, R.color.colorLight))
                            activity.binding.tvRecord.setTextColor(
                                ContextCompat.getColor(
                                    activity, R.color.colorAccent
                                )
                            )
                            activity.binding.tvRecord.setBackgroundResource(R.drawable.round_items)
                        }
                    }

                    // Cancel stops the same way as a release outside the button.
                    MotionEvent.ACTION_CANCEL -> activity.stopRecording(false, false)
                }
            }

            // This follows the same flow as the chat branch. It differs in the activity type and its
            // member names, in keeping one tick runnable across presses, and in the runnable's
            // second argument, 23 instead of 22.
            KIND_ROOM_ACTIVITY -> {
                target as RoomActivity
                val activity = target
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val audiomanage = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val mode = audiomanage.mode
                        var error = R.string.s_permission_microphone

                        if (mode == AudioManager.MODE_NORMAL) {
                            var extStore: File? = null

                            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                                if (activity.externalCacheDir != null && activity.externalCacheDir!!.canWrite()) extStore =
                                    activity.externalCacheDir
                            }
                            if (extStore == null && activity.cacheDir != null && activity.cacheDir.canWrite()) extStore =
                                activity.cacheDir

                            if (extStore != null) {
                                activity.recordPath =
                                    extStore.toString() + File.separator + "AUDIO_" + SystemClock.elapsedRealtime() + ".3gp"
                                activity.recordSeconds = 0 // reseta o contador de tempo

                                try {
                                    activity.getRecorder().reset()
                                    activity.getRecorder().setAudioSource(MediaRecorder.AudioSource.MIC)
                                    activity.getRecorder().setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                                    activity.getRecorder().setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                                    activity.getRecorder().setOutputFile(activity.recordPath)
                                    activity.getRecorder().prepare()
                                    activity.getRecorder().start()

                                    activity.isRecording = true
                                    // The tick runnable is created on the first press, and that
                                    // same instance is posted on every later one.
                                    if (activity.consentTask == null) activity.consentTask = ConsentRunnable(activity, 23)

                                    activity.mainHandler.postDelayed(activity.consentTask!!, 1000)
                                } catch (ex: Exception) {
                                    FirebaseCrashlytics.getInstance().recordException(ex)
                                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
                                }
                                return true
                            }
                        } else error = R.string.s_permission_microphone_call

                        // Reached when the audio mode is not normal or no cache directory is
                        // writable, as in the chat branch.
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
                    }

                    // Here isTouchNear decides the first argument, where the chat branch uses
                    // isTouchInside.
                    MotionEvent.ACTION_UP -> activity.stopRecording(
                        RoomActivity.isTouchNear(
                            view, event
                        ), false
                    )

                    MotionEvent.ACTION_MOVE -> {
                        if (RoomActivity.isTouchNear(view, event)) {
                            // Inside or near the button restores the look through the activity.
                            // Otherwise the panel, timer, hint and button get the accent styling
                            // on every move.
                            activity.resetRecordButton()
                        } else {
                            activity.binding.actionPanel.setBackgroundColor(
                                ContextCompat.getColor(activity, R.color.colorAccent)
                            )
                            activity.binding.recordTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorLight))

                            activity.binding.recordHintText.setText(R.string.s_speak)
                            activity.binding.recordHintText.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.colorLight
                                )
                            )
                            activity.binding.recordButton.setTextColor(
                                ContextCompat.getColor(
                                    activity, R.color.colorAccent
                                )
                            )
                            activity.binding.recordButton.setBackgroundResource(R.drawable.round_items)
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> activity.stopRecording(false, false)
                }
            }

            else -> {
                // For any other kind only ACTION_UP does anything, and every event is left
                // unconsumed.
                target as TapHandler
                val tapHandler = target
                if (event.action == MotionEvent.ACTION_UP) {
                    // Milliseconds since the previous release. A gap over 300 ms, or a negative
                    // one after a clock change, clears isQuickTap before onTap runs. For example,
                    // releases at 1000 and 1200 give 200, so onTap sees the flag still true from
                    // the earlier tap, while 1000 then 1600 gives 600 and onTap sees false.
                    val systemCurrentTimeMillis = System.currentTimeMillis() - tapHandler.lastTapTime
                    if (!(systemCurrentTimeMillis >= 0L && systemCurrentTimeMillis <= 300L)) {
                        tapHandler.isQuickTap = false
                    }
                    tapHandler.onTap()
                    // After onTap the flag goes back to true and the time is stored, so the next
                    // release is measured against this one.
                    tapHandler.isQuickTap = true
                    tapHandler.lastTapTime = System.currentTimeMillis()
                }
                // Returning false lets the view's own touch handling run after this listener.
                return false
            }
        }
        // Down, up, move, cancel and any other action in both recording branches end here as
        // consumed.
        return true
    }

    companion object {
        /**
         * Only these two values choose a recording branch; every other kind is handled as a tap
         * handler.
         */
        private const val KIND_CHAT_ACTIVITY = 0
        private const val KIND_ROOM_ACTIVITY = 1
    }
}
