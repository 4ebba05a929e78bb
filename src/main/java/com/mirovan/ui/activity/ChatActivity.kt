/*
 * Runs a one-to-one chat screen: it pages the conversation's history from the server, shows it
 * through FeedAdapter over the shared messages list, and sends text, photos, recorded audio, GIFs
 * and gifts. Each message sent here is appended to messages at once with id "0" and takes its
 * server id when the /mensagens/menviarconversa reply arrives. Older pages are inserted at index
 * 0, while live events from the localStore socket are appended at the end. Feature gates such as
 * profile checks, priority sending, GIF and call levels and point prices come from key presence in
 * each history reply. The socket is connected only after the first history reply, and recording
 * and playback state live in fields shared with the touch, click and result callbacks until
 * onDestroy tears them down.
 */
package com.mirovan.ui.activity

import app.api.ApiClientFactory
import app.chat.ui.MessageItemHandler
import app.model.GroupMessagesItem
import app.ui.adapter.FeedAdapter
import app.ui.callbacks.ChatSocketListener
import app.ui.callbacks.RecordTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirovan.R
import app.ui.callbacks.ChatResultHandler
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import app.ui.adapter.MultiTypeAdapter
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.DialogDismissClickListener as ButtonClickListener
import app.ui.callbacks.ChatDialogClickListener as ChoiceClickListener
import app.ui.callbacks.ChatDialogClickListener as ChoiceClickListener2
import app.ui.callbacks.DialogDismissClickListener as ChoiceClickListener3
import androidx.activity.result.PickVisualMediaRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.callbacks.ChatDialogClickListener as ChoiceClickListener5
import app.ui.callbacks.ChatClickListener
import app.util.ResultUtils
import com.facebook.login.MenuClickListener
import app.ui.callbacks.JsonResponseHandler2
import app.ui.callbacks.DialogDismissClickListener as FreePointsClickListener
import net.ellazo.ApiClient
import app.ui.adapter.ActionClickListener
import app.ui.callbacks.DialogDismissClickListener as MicDeclineClickListener
import app.ui.callbacks.ChatDialogClickListener as MicPermissionClickListener
import app.model.PresenceItem as GiftItem
import app.ui.callbacks.DialogDismissClickListener as UploadErrorClickListener
import coil.ImageLoader
import coil.load
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.GiphyGridView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirovan.databinding.SheetBinding
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import databinding.RequestItem
import com.giphy.sdk.ui.views.GPHGridCallback as GifGridCallback
import com.giphy.sdk.ui.views.GiphyDialogFragment as GifPicker
import com.giphy.sdk.ui.GPHContentType as ContentType
import com.giphy.sdk.ui.Giphy as GifSdk
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import listeners.JsonResponseListener
import org.json.JSONObject
import app.databinding.GiftSheetBinding

/**
 * Its fields form shared state: the callback classes built here (ChatResultHandler,
 * ChatClickListener, MessageItemHandler and others) receive this activity as their first argument
 * and act on it. It implements both Giphy listener interfaces, and both selection callbacks lead
 * to sendGif, so the same gating applies to the picker dialog and the grid.
 */
class ChatActivity : AppCompatActivity(), GifPicker.GifSelectionListener, GifGridCallback {

    /**
     * Assigned in onCreate from views looked up one by one; being lateinit, it must not be touched
     * before that assignment runs.
     */
    lateinit var binding: RequestItem
    /**
     * Created only in onCreate's setup branch, when the intent has extras and the conversation id
     * differs from the stored user id. It is built over messages, so each change to messages here
     * is followed by a notify call on it at the same index.
     */
    lateinit var itemAdapter: FeedAdapter
    /**
     * The WebSocket url ("api_url") of the last conversation reply; localStore connects to it.
     */
    @JvmField
    var lastSentId: String? = null
    /**
     * Live messages arrive over this socket once the first page is loaded (handleSocketMessage).
     */
    val localStore: ApiClientFactory by lazy { ApiClientFactory(lastSentId, ChatSocketListener(this, 0)) }
    /**
     * Registered for local broadcasts with action "PRIVATE" in onCreate; onDestroy unregisters it
     * only when it was created, which is why it is checked for null there.
     */
    var messageReceiver: MessageReceiver? = null
    /**
     * An image uri waiting to be sent; after the initial history reply, loadMessages passes it to
     * sendImage, which clears it.
     */
    @JvmField
    var pendingUri: Uri? = null
    /**
     * Count of live messages received while the list was not at the bottom; shown on
     * fabNewMessages and reset to 0 by clearNotification.
     */
    var unreadCount = 0
    /**
     * Length of the current recording in seconds, used by sendMessage type 2 to build the audio
     * label, e.g. 7 gives "🎙 0:07" and 12 gives "🎙 0:12".
     */
    var recordingSeconds = 0
    /**
     * Set from the presence of "check_priority" in each history reply. While it holds and the user
     * lacks the "signed" preference, checkSendRestrictions shows the priority sheet before a text
     * send; a direct send clears it.
     */
    var checkPriority = false
    /**
     * Set to true when a history request starts and back to false only when that reply carries at
     * least one message; an empty, failed or error reply leaves it true.
     */
    var loading = false
    /**
     * True when the last history reply had "verificar"; checkSendRestrictions then blocks every
     * kind of send for users without "signed" and shows the profile sheet instead.
     */
    @JvmField
    var verifyProfile = false
    /**
     * Set once a history reply contains "change_name"; nothing in this class clears it.
     */
    var changeNameRequired = false
    /**
     * Like the other flags below, recomputed from key presence on every history reply, so a later
     * page can turn it off again.
     */
    @JvmField
    var verifyPhoto = false
    /**
     * Decides the check badge on the user's own bubbles, both for new sends and for own rows in
     * loaded history.
     */
    var verified = false
    var photoEnabled = false
    @JvmField
    var payPhoto = false
    /**
     * Set first in onDestroy; asynchronous callbacks such as the image load and the sheet builders
     * check it so they neither send nor open dialogs for a screen that is gone.
     */
    var destroyed = false
    /**
     * Set after the initial history reply has been handled, whether or not a pending image
     * existed.
     */
    @JvmField
    var uriUploaded = false

    /**
     * Backing list of itemAdapter, oldest first: history pages are inserted at index 0 while sends
     * and live events are appended, so the last index holds the newest row.
     */
    val messages = ArrayList<GroupMessagesItem>()
    /**
     * Read from the "id_cv" extra and sent as "id" on each chat request; live events with a
     * different "id" are ignored. Stays "0" when the activity has no extras.
     */
    @JvmField
    var conversationId = "0"
    /**
     * Read from the "nome" extra; used on the other side's history rows, the empty-state card, the
     * gift prompt and forwarded to the call screen.
     */
    @JvmField
    var remoteName = ""
    /**
     * Read from the "abs_ft" extra; shown on the other side's history rows, the empty-state card
     * and the gift prompt, and forwarded to the call screen.
     */
    var remotePhoto = ""
    /**
     * Only "3" gates GIFs in sendGif; any other value, including the initial "0", sends at once.
     */
    var giphyLevel = "0"
    /**
     * Replaced by "call_level_v3" when a reply has it and kept otherwise; tryStartCall reads it.
     */
    var callLevel = "0"
    /**
     * Point price of a GIF as text; while it is null sendGif offers no paid option and calls
     * ResultUtils.show with 14 instead.
     */
    var giphyPoints: String? = null
    /**
     * Point price of a photo as text; sendMessage type 1 parses it with toInt and subtracts it
     * from "user.points" when usePhotoPoints is set, so it must be numeric then.
     */
    var photoPoints: String? = null
    /**
     * One-shot: sendMessage type 1 clears it as it charges, so only the next photo is paid with
     * points.
     */
    var usePhotoPoints = false
    /**
     * Set when a reply has both "c_points" and "show_points"; nothing in this class clears it.
     */
    var showPoints = false

    /**
     * Lazy, so it is first opened after the activity has a context. This class reads "user.id",
     * "user.photo", "user.name", "token", "signed", "user.points" and "credits" from it.
     */
    val preferences: SharedPreferences by lazy { getSharedPreferences("com.mirovan.user", 0) }

    /**
     * Every launcher is created in a property initializer, which runs during construction, before
     * the activity is started, as registerForActivityResult requires. Each result goes to a fresh
     * ChatResultHandler whose second argument picks the handling: kind 1 here, kind 2 for both
     * image pickers, kind 3 for the audio permission and kind 0 for the camera.
     */
    @JvmField
    val galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { ChatResultHandler(this, 1).onActivityResult(it) }
    )

    /**
     * Used by pickImage on API 33 and up; only the picked uri reaches the handler, or null when
     * the user cancels or no data comes back.
     */
    val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { ChatResultHandler(this, 2).onActivityResult(it.data?.data) }
    )

    /**
     * Runs the PickVisualMedia contract; showImageRulesSheet launches it image-only, and the
     * picked uri, or null on cancel, goes to handler kind 2.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        { ChatResultHandler(this, 2).onActivityResult(it) }
    )

    /**
     * Requests one runtime permission; pickImage uses it for READ_EXTERNAL_STORAGE, and only a
     * grant continues to showImageRulesSheet, while a denial ends the flow with no message.
     */
    val documentLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        { if (it) showImageRulesSheet() }
    )

    /**
     * Requests a runtime permission and hands the granted flag to handler kind 3.
     */
    @JvmField
    val audioLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        { ChatResultHandler(this, 3).onActivityResult(it) }
    )

    @JvmField
    val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { ChatResultHandler(this, 0).onActivityResult(it) }
    )

    /**
     * Player of the one audio message being played, whose id is playingId. stopAudio, leaveChat
     * and onDestroy release it and set it to null, and updateAudioProgress uses it with !! while a
     * row matches playingId.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Drives the once-per-second progress updates: updateAudioProgress reposts progressRunnable on
     * this handler, and each stop path removes all its callbacks and nulls both.
     */
    var progressHandler: Handler? = null
    var progressRunnable: Runnable? = null
    /**
     * Server id of the message that owns mediaPlayer; compared with each row's idMessage to find
     * the playing row.
     */
    var playingId: String? = null
    var ready = true
    /**
     * Lazy and chosen by API level: from API 31 the context constructor is used, below it the
     * no-argument one. onDestroy calls release on it, which creates it first if it was never used.
     */
    val recorder: MediaRecorder by lazy {
        if (Build.VERSION.SDK_INT >= 31) MediaRecorder(this) else MediaRecorder()
    }
    /**
     * True while a recording runs; stopRecording clears it before touching the recorder, so a
     * second call leaves the recorder alone.
     */
    var recording = false
    /**
     * File path of the current recording; stopRecording sends or deletes it, and a successful type
     * 2 reply in sendMessage deletes it after the bubble takes the server url.
     */
    var audioPath: String? = null
    /**
     * Main-thread handler whose whole queue stopRecording and onDestroy clear, dropping every
     * pending callback posted on it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }
    /** Tags this screen's requests, so onDestroy can cancel the pending ones. */
    @JvmField
    val tag = "ChatActivity"

    /**
     * Stops playback and resets the playing row, searching from the newest row for the one whose
     * idMessage equals playingId. With forceStop false it acts only when id differs from the
     * playing message, so passing the id already playing leaves playback running. Nothing happens
     * when no player exists or no row matches playingId.
     */
    fun stopAudio(id: String?, forceStop: Boolean) {
        if (mediaPlayer != null) {
            for (i in messages.indices.reversed()) {
                val item = messages[i]
                if (item.idMessage == playingId) {
                    if (forceStop || item.idMessage != id) {
                        progressHandler?.removeCallbacksAndMessages(null)
                        progressHandler = null
                        progressRunnable = null
                        // The duration is read before release, since the player cannot be queried
                        // afterwards.
                        val duration = mediaPlayer!!.duration
                        mediaPlayer!!.release()
                        mediaPlayer = null
                        playingId = null
                        // On a normal stop the label goes back to the full length unless the row
                        // is still loading; a forced stop keeps the last label. Milliseconds
                        // become whole seconds, e.g. 12,300 ms gives 12 and "🎙 0:12", and 7,450 ms
                        // gives 7, padded to "07".
                        if (!forceStop && !item.isVisibleAudioLoad) {
                            val seconds = duration * 100 / 100 / 1000
                            val secStr = if (seconds < 10) "0$seconds" else "$seconds"
                            item.setText("🎙 0:$secStr")
                        }
                        item.isVisibleAudioPlay = true
                        item.isVisibleAudioPause = false
                        item.isVisibleAudioLoad = false
                        item.progress = 0
                        // Notifies with payload 2 rather than a plain change, so the adapter
                        // receives that payload when rebinding this row.
                        itemAdapter.notifyItemChanged(i, 2)
                        return
                    }
                    return
                }
            }
        }
    }

    /**
     * Entry point for the send actions; the checks run in a fixed order and the first match wins.
     * An unverified profile (verifyProfile without "signed") blocks every send with a sheet;
     * otherwise isImage true leads to the microphone permission check and the audio panel;
     * priority mode then asks how to send text; failing all these, the text goes out at once as
     * type 0.
     */
    fun checkSendRestrictions(isImage: Boolean) {
        if (verifyProfile && !preferences.getBoolean("signed", false)) {
            val bottomSheetDialog = BottomSheetDialog(this)
            val sheetBinding = SheetBinding.inflate(layoutInflater)
            bottomSheetDialog.setContentView(sheetBinding.root)
            sheetBinding.ivAlert.setImageResource(R.drawable.account_check_alert_large)
            sheetBinding.ivAlert.setVisibility(View.VISIBLE)
            sheetBinding.tvTitle.setText(R.string.verificar_perfil)
            sheetBinding.tvMessage.setText(R.string.verificar_perfil_private)
            val confirmButton = sheetBinding.btnConfirm
            confirmButton.setText(R.string.enviar_com_premium)
            // Confirm goes to ChoiceClickListener kind 0 and the other button to kind 1; this
            // branch itself sends nothing.
            confirmButton.setOnClickListener(ChoiceClickListener(bottomSheetDialog, this, 0))
            sheetBinding.tvCancel.setText(R.string.quero_verificar)
            sheetBinding.tvCancel.setVisibility(View.VISIBLE)
            sheetBinding.tvCancel.setOnClickListener(ChoiceClickListener2(bottomSheetDialog, this, 1))
            bottomSheetDialog.show()
        } else if (isImage) {
            // checkSelfPermission returns 0 for granted, so any other value means recording is not
            // allowed yet; the sheet's confirm hands off to MicPermissionClickListener kind 2.
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
                if (!destroyed) {
                    val bottomSheetDialog = BottomSheetDialog(this)
                    val sheetBinding = SheetBinding.inflate(layoutInflater)
                    bottomSheetDialog.setContentView(sheetBinding.root)
                    sheetBinding.ivAlert.setImageResource(R.drawable.microphone)
                    sheetBinding.ivAlert.setVisibility(View.VISIBLE)
                    sheetBinding.tvTitle.setText(R.string.permitir_microfone)
                    sheetBinding.tvMessage.setText(R.string.permitir_audio_txt)
                    val confirmButton = sheetBinding.btnConfirm
                    confirmButton.setText(R.string.permitir)
                    confirmButton.setOnClickListener(MicPermissionClickListener(bottomSheetDialog, this, 2))
                    sheetBinding.tvCancel.setText(R.string.nao_obrigado)
                    sheetBinding.tvCancel.setVisibility(View.VISIBLE)
                    sheetBinding.tvCancel.setOnClickListener(MicDeclineClickListener(bottomSheetDialog, 1))
                    bottomSheetDialog.show()
                }
            } else {
                // With the permission already granted, the audio panel opens or closes.
                toggleAudioPanel()
            }
        } else if (checkPriority && !preferences.getBoolean("signed", false)) {
            if (!destroyed) {
                val bottomSheetDialog2 = BottomSheetDialog(this)
                val sheetBinding2 = SheetBinding.inflate(layoutInflater)
                bottomSheetDialog2.setContentView(sheetBinding2.root)
                sheetBinding2.ivAlert.setImageResource(R.drawable.send_alert)
                sheetBinding2.ivAlert.setRotation(-25.0f)
                sheetBinding2.ivAlert.setVisibility(View.VISIBLE)
                sheetBinding2.tvTitle.setText(R.string.enviar_mensagem)
                sheetBinding2.tvMessage.setText(R.string.prioridade_alta_des)
                val confirmButton2 = sheetBinding2.btnConfirm
                confirmButton2.setText(R.string.prioridade_alta)
                confirmButton2.setOnClickListener(ChoiceClickListener(bottomSheetDialog2, this, 0))
                sheetBinding2.tvCancel.setText(R.string.prioridade_normal)
                sheetBinding2.tvCancel.setVisibility(View.VISIBLE)
                // The normal-priority choice sends the text as type 0 directly; checkPriority
                // stays set, so the next text send asks again.
                sheetBinding2.tvCancel.setOnClickListener { bottomSheetDialog2.dismiss(); sendMessage(0, null, null, false, null, null, null) }
                bottomSheetDialog2.show()
            }
        } else {
            // Clearing the flag means later text sends skip the priority sheet until a history
            // reply sets it again.
            checkPriority = false
            sendMessage(0, null, null, false, null, null, null)
        }
    }

    /**
     * Every call is a form post through ApiClient; a failed call shows the retry sheet
     * (JsonResponseHandler2 kind 4), and a reply reaches listener.
     */
    fun postRequest(endpoint: String, params: HashMap<String, String>, listener: (Any?) -> Any?) {
        ApiClient.enqueuePostForm(tag, endpoint, params, JsonResponseHandler2(this, endpoint, params, listener, 4))
    }

    fun leaveChat() {
        // When this is the only activity in its task, MainActivity is started first so that
        // closing the chat does not leave the task empty.
        if (isTaskRoot) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Playback is stopped and the player released before finish, so audio does not outlive the
        // screen; unlike stopAudio, no row state is reset here.
        progressHandler?.removeCallbacksAndMessages(null)
        progressHandler = null
        progressRunnable = null
        mediaPlayer?.release()
        mediaPlayer = null
        finish()
    }

    /**
     * Decodes the image at imageUri with Coil, limited to 680 by 680, and sends it as a photo
     * message (type 1) with the uri as its local path. The load is asynchronous: pendingUri is
     * cleared as soon as the request is queued, and the send happens later in onSuccess, skipped
     * if the screen was destroyed meanwhile. A failed load sends nothing, since only onSuccess is
     * overridden.
     */
    fun sendImage(imageUri: String) {
        val imageLoader = ImageLoader.Builder(this).build()
        val requestBuilder = ImageRequest.Builder(this)
        requestBuilder.data(imageUri)
        requestBuilder.size(680, 680)
        requestBuilder.target(object : Target {
            override fun onSuccess(result: Drawable) {
                if (!destroyed) {
                    // The cast requires the loaded result to be a BitmapDrawable.
                    val bitmap = (result as BitmapDrawable).bitmap
                    sendMessage(1, bitmap, null, false, imageUri, null, null)
                }
            }
        })
        imageLoader.enqueue(requestBuilder.build())
        pendingUri = null
    }

    /**
     * Sends a GIF as type 8 carrying the Giphy media id. Only giphyLevel "3" is gated: "signed"
     * users send free; without a known point price ResultUtils.show takes over; otherwise a sheet
     * offers the premium option or sending for giphyPoints points, which passes usePoints so
     * sendMessage adds "p_giphy".
     */
    fun sendGif(media: Media) {
        if (giphyLevel == "3") {
            if (preferences.getBoolean("signed", false)) {
                sendMessage(8, null, media.id, false, null, null, null)
            } else if (giphyPoints == null) {
                // Reason 14 is passed through to PremiumActivity unchanged.
                ResultUtils.show(this, 14)
            } else {
                val id = media.id
                if (!destroyed) {
                    val bottomSheetDialog = BottomSheetDialog(this)
                    val sheetBinding = SheetBinding.inflate(layoutInflater)
                    bottomSheetDialog.setContentView(sheetBinding.root)
                    sheetBinding.ivAlert.setImageResource(R.drawable.coroa_alert)
                    sheetBinding.ivAlert.setVisibility(View.VISIBLE)
                    sheetBinding.tvTitle.setText(R.string.figurinhas_animadas)
                    sheetBinding.tvMessage.setText(R.string.send_gif_desc)
                    val confirmButton = sheetBinding.btnConfirm
                    confirmButton.setText(R.string.enviar_com_premium)
                    confirmButton.setOnClickListener(ChoiceClickListener(bottomSheetDialog, this, 0))
                    // The second button's text carries the price, e.g. giphyPoints "5" fills the
                    // format argument with 5.
                    sheetBinding.tvCancel.setText(getString(R.string.enviar_gratis_x_pontos, giphyPoints))
                    sheetBinding.tvCancel.setVisibility(View.VISIBLE)
                    sheetBinding.tvCancel.setOnClickListener({ bottomSheetDialog.dismiss(); sendMessage(8, null, id, true, null, null, null) })
                    bottomSheetDialog.show()
                }
            }
        } else {
            sendMessage(8, null, media.id, false, null, null, null)
        }
    }

    /**
     * Starts picking a photo by API level. From API 33 the system image picker runs without any
     * storage permission. Below that, READ_EXTERNAL_STORAGE is needed first: a sheet explains it
     * and its confirm requests it through documentLauncher, whose grant leads on to
     * showImageRulesSheet. When it is already granted, the rules sheet opens directly.
     */
    fun pickImage() {
        if (Build.VERSION.SDK_INT >= 33) {
            val intent = Intent("android.provider.action.PICK_IMAGES")
            intent.type = "image/*"
            pickImageLauncher.launch(intent)
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            if (!destroyed) {
                val bottomSheetDialog = BottomSheetDialog(this)
                val sheetBinding = SheetBinding.inflate(layoutInflater)
                bottomSheetDialog.setContentView(sheetBinding.root)
                sheetBinding.ivAlert.setImageResource(R.drawable.camera_alert_large)
                sheetBinding.ivAlert.setVisibility(View.VISIBLE)
                sheetBinding.tvTitle.setText(R.string.permitir_fotos)
                sheetBinding.tvMessage.setText(R.string.permitir_fotos_txt_msgs)
                val confirmButton = sheetBinding.btnConfirm
                confirmButton.setText(R.string.permitir)
                confirmButton.setOnClickListener { bottomSheetDialog.dismiss(); documentLauncher.launch("android.permission.READ_EXTERNAL_STORAGE") }
                sheetBinding.tvCancel.setText(R.string.nao_obrigado)
                sheetBinding.tvCancel.setVisibility(View.VISIBLE)
                sheetBinding.tvCancel.setOnClickListener(ChoiceClickListener3(bottomSheetDialog, 0))
                bottomSheetDialog.show()
            }
        } else {
            showImageRulesSheet()
        }
    }

    /**
     * Last step before the photo picker: the rules sheet has only a confirm button, and only that
     * starts permissionLauncher with an image-only request; dismissing the sheet ends the pick.
     */
    fun showImageRulesSheet() {
        if (!destroyed) {
            val bottomSheetDialog = BottomSheetDialog(this)
            val sheetBinding = SheetBinding.inflate(layoutInflater)
            bottomSheetDialog.setContentView(sheetBinding.root)
            sheetBinding.ivAlert.setImageResource(R.drawable.alert_circle_outline)
            sheetBinding.ivAlert.setVisibility(View.VISIBLE)
            sheetBinding.tvTitle.setText(R.string.regras_das_imagens)
            sheetBinding.tvMessage.setText(R.string.regras_foto_conversa)
            sheetBinding.tvMessage.setGravity(8388611)
            val confirmButton = sheetBinding.btnConfirm
            confirmButton.setText(R.string.continuar)
            confirmButton.setOnClickListener { bottomSheetDialog.dismiss(); permissionLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
            bottomSheetDialog.show()
        }
    }

    /**
     * Builds, shows and posts one outgoing message. type picks the content: 0 text from the input
     * field, 1 a JPEG of bitmap, 2 the audio file at path, 3 a gift, 8 a GIF; any other type sends
     * the input text with view type -1. The bubble is appended with id "0" before the request and
     * gets its server id from the reply, and the input field is cleared at the end for every type.
     */
    fun sendMessage(
        type: Int,
        bitmap: Bitmap?,
        mediaId: String?,
        usePoints: Boolean,
        path: String?,
        giftId: String?,
        diamonds: String?
    ) {
        // The first message in an empty conversation hides the empty-state profile card (8 is
        // GONE).
        if (messages.size == 0) {
            binding.rlProfile.setVisibility(8)
        }
        // Trimmed input text; types 1, 2, 3 and 8 replace it with their own content text, so
        // anything typed is not sent with those.
        var text = binding.etChat.text.toString().trim()
        val params = HashMap<String, String>()
        val displayText: String
        // 8 is the own-text view type; each own type is one above the matching received type used
        // in loadMessages and handleSocketMessage (8/7, 18/17, 58/57 and so on).
        var viewType = 8
        when (type) {
            0 -> {
                displayText = text
            }
            1 -> {
                val stream = ByteArrayOutputStream()
                // JPEG at quality 80, sent inline as Base64 under "image"; bitmap must be non-null
                // for type 1.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                params["image"] = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                if (usePhotoPoints) {
                    usePhotoPoints = false
                    // The local balance is charged before the server answers, e.g. "user.points"
                    // "50" and photoPoints "10" store "40"; both must be numeric text.
                    val points = preferences.getString("user.points", "0").toString().toInt()
                    val cost = photoPoints!!.toInt()
                    val editor = preferences.edit()
                    editor.putString("user.points", (points - cost).toString())
                    editor.apply()
                    params["p_photo"] = photoPoints!!
                    Toast.makeText(this, getString(R.string.voce_usou_pontos, cost.toString()), Toast.LENGTH_LONG).show()
                }
                text = "📷"
                viewType = 18
                displayText = text
            }
            2 -> {
                // The recorded audio file is sent inline as Base64
                val input = contentResolver.openInputStream(Uri.fromFile(File(path!!)))
                if (input != null) {
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var read = 0
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; when no
                    // stream can be opened, the request goes without "audio".
                    while (read != -1) {
                        read = input.read(buffer)
                        if (read != -1) {
                            output.write(buffer, 0, read)
                        }
                    }
                    output.close()
                    input.close()
                    params["audio"] = Base64.encodeToString(output.toByteArray(), 0)
                }
                // Label from recordingSeconds with a leading zero under ten, e.g. 9 gives "🎙 0:09"
                // and 23 gives "🎙 0:23".
                text = "🎙 0:" + (if (recordingSeconds >= 10) "" else "0") + recordingSeconds
                viewType = 58
                displayText = text
            }
            3 -> {
                // The server gets the gift id both as "gift" and as "txt", while the bubble shows
                // the gift sentence with the diamonds count.
                val gift = giftId!!
                displayText = getString(R.string.enviei_presente_mais_diamantes, diamonds)
                params["gift"] = gift
                viewType = 68
                text = gift
            }
            8 -> {
                val media = mediaId!!
                // Only the flag "media" = "1" marks a GIF; the Giphy id itself travels in "txt".
                params["media"] = "1"
                text = media
                displayText = text
                viewType = 48
            }
            else -> {
                displayText = text
                viewType = -1
            }
        }
        params["txt"] = text
        // The date pattern comes from the data_extenso string resource, formatted in the device
        // time zone.
        val dateFormat = SimpleDateFormat(getString(R.string.data_extenso), Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        val userId = preferences.getString("user.id", "")!!
        val userPhoto = preferences.getString("user.photo", "")!!
        val myPhoto = preferences.getString("user.photo", "")!!
        val senderId = preferences.getString("user.id", "")!!
        val userName = preferences.getString("user.name", "")!!
        val date = dateFormat.format(Date())
        val badge = if (verified) R.drawable.check_circle_18 else 0
        // Own bubble with id "0" until the reply; path is kept as its content url so an audio
        // reply can find it again.
        val item = GroupMessagesItem(
            viewType, "0", userId, displayText, 0, userPhoto, myPhoto, senderId, userName, path,
            false, true, date, badge, null, null
        )
        // Shown and scrolled into view immediately, before any network result.
        messages.add(item)
        itemAdapter.notifyItemInserted(messages.size - 1)
        binding.recyclerView.scrollToPosition(messages.size - 1)
        params["id_face"] = preferences.getString("user.id", "")!!
        params["token"] = preferences.getString("token", "")!!
        params["id"] = conversationId
        // Only sendGif's paid choice passes usePoints, and sendGif offers that choice only when
        // giphyPoints is non-null.
        if (usePoints) {
            params["p_giphy"] = giphyPoints!!
        }
        postRequest("/mensagens/menviarconversa", params, object : JsonResponseListener {
            override fun onResponse(response: JSONObject) {
                // A photo reply with "error" shows the upload error sheet and the bubble keeps id
                // "0"; errors for other types are not reported.
                if (type == 1 && !response.isNull("error")) {
                    if (!isFinishing) {
                        val bottomSheetDialog = BottomSheetDialog(this@ChatActivity)
                        val sheetBinding = SheetBinding.inflate(layoutInflater)
                        bottomSheetDialog.setContentView(sheetBinding.root)
                        sheetBinding.ivAlert.setImageResource(R.drawable.alert_circle_outline)
                        sheetBinding.ivAlert.setVisibility(View.VISIBLE)
                        sheetBinding.tvTitle.setText(R.string.aviso)
                        sheetBinding.tvMessage.setText(R.string.error_image_upload)
                        val confirmButton = sheetBinding.btnConfirm
                        confirmButton.setText(R.string.ok)
                        confirmButton.setOnClickListener(UploadErrorClickListener(bottomSheetDialog, 0))
                        bottomSheetDialog.show()
                    }
                } else if (response.isNull("error")) {
                    // Success fills in the server id, which playback and deletion events match
                    // against.
                    item.idMessage = response.getString("id_message")
                    if (type == 2) {
                        // Audio bubbles are found again by their local path, newest first,
                        // switched to the server url and shown as playable; the local file is
                        // deleted afterwards.
                        for (i in messages.indices.reversed()) {
                            val message = messages[i]
                            if (message.contentUrl == path) {
                                message.contentUrl = response.getString("url")
                                message.isVisibleAudioPlay = true
                                message.isVisibleAudioLoad = false
                                itemAdapter.notifyItemChanged(i)
                                break
                            }
                        }
                        val file = File(path!!)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        })
        // Runs right after the request is queued, not in the reply.
        binding.etChat.setText("")
    }

    /**
     * Ends a recording and either sends the audio (save) or deletes the file. The timer label and
     * recording UI are reset on every call, even when nothing was recording. tooLong shows the
     * time-limit sheet afterwards, and only then is a failed stop reported to Crashlytics.
     */
    fun stopRecording(save: Boolean, tooLong: Boolean) {
        if (recording) {
            recording = false
            // Drops every callback queued on mainHandler, so nothing scheduled during recording
            // runs after it stops.
            mainHandler.removeCallbacksAndMessages(null)
            try {
                // reset follows stop so the same lazy recorder can be configured again for the
                // next recording.
                recorder.stop()
                recorder.reset()
                if (save) {
                    sendMessage(2, null, null, false, audioPath, null, null)
                } else {
                    val file = File(audioPath!!)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                val file = File(audioPath!!)
                if (file.exists()) {
                    file.delete()
                }
                if (tooLong) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        binding.tvTimer.setText("0:00")
        resetRecordingUi()
        if (tooLong && !destroyed) {
            val bottomSheetDialog = BottomSheetDialog(this)
            val sheetBinding = SheetBinding.inflate(layoutInflater)
            bottomSheetDialog.setContentView(sheetBinding.root)
            sheetBinding.ivAlert.setImageResource(R.drawable.alert_circle_outline)
            sheetBinding.ivAlert.setVisibility(View.VISIBLE)
            sheetBinding.tvTitle.setText(R.string.aviso)
            sheetBinding.tvMessage.setText(R.string.limite_de_segundos)
            val confirmButton = sheetBinding.btnConfirm
            confirmButton.setText(R.string.ok)
            confirmButton.setOnClickListener(ButtonClickListener(bottomSheetDialog, 1))
            bottomSheetDialog.show()
        }
    }

    /**
     * One tick of the playback progress loop, run through progressRunnable. It updates the playing
     * row's percent and elapsed label and reschedules itself one second later; once the position
     * reaches the duration, or the duration is not positive, it force-stops playback instead.
     * Example: position 3,000 ms of 12,000 ms gives progress 25 and label "🎙 0:03".
     */
    fun updateAudioProgress() {
        for (i in messages.indices.reversed()) {
            val item = messages[i]
            if (item.idMessage == playingId) {
                val duration = mediaPlayer!!.duration
                val position = mediaPlayer!!.currentPosition
                if (position < duration && duration > 0) {
                    item.progress = position * 100 / duration
                    val seconds = position * 100 / 100 / 1000
                    val secStr = if (seconds < 10) "0$seconds" else "$seconds"
                    item.setText("🎙 0:$secStr")
                    itemAdapter.notifyItemChanged(i, 2)
                    // The loop continues only through this branch; when no row matches playingId
                    // the method returns without rescheduling, which ends the updates.
                    progressHandler!!.postDelayed(progressRunnable!!, 1000L)
                } else {
                    stopAudio(null, true)
                }
                return
            }
        }
    }

    /**
     * The reply to a multipart send (ChatJsonCallback): the bubble takes its server id, and an
     * audio bubble (type 2) swaps its local file path for the server url, which makes it playable.
     */
    fun handleUploadResponse(type: Int, item: GroupMessagesItem, path: String?, response: JSONObject) {
        // An error reply leaves the bubble with its temporary id.
        if (!response.isNull("error")) return
        item.idMessage = response.getString("id_message")
        if (type == 2 && !response.isNull("url")) {
            item.contentUrl = response.getString("url")
            item.isVisibleAudioPlay = true
            item.isVisibleAudioLoad = false
            // The row is looked up again because the list may have changed since the send; a
            // removed row gets no notify.
            val index = messages.indexOf(item)
            if (index != -1) itemAdapter.notifyItemChanged(index)
            if (path != null) File(path).delete()
        }
    }

    /**
     * Shown when a history reply carries "error"; its only button goes to ChoiceClickListener5
     * kind 3. Skipped once the activity is finishing.
     */
    fun showUserNotFound() {
        if (!isFinishing) {
            val bottomSheetDialog = BottomSheetDialog(this)
            val sheetBinding = SheetBinding.inflate(layoutInflater)
            bottomSheetDialog.setContentView(sheetBinding.root)
            sheetBinding.ivAlert.setImageResource(R.drawable.alert_circle_outline)
            sheetBinding.ivAlert.setVisibility(View.VISIBLE)
            sheetBinding.tvTitle.setText(R.string.aviso)
            sheetBinding.tvMessage.setText(R.string.usuario_nao_encontrado)
            val confirmButton = sheetBinding.btnConfirm
            confirmButton.setText(R.string.ok)
            confirmButton.setOnClickListener(ChoiceClickListener5(bottomSheetDialog, this, 3))
            bottomSheetDialog.show()
        }
    }

    /**
     * Builds the binding by hand: each required view is looked up in turn, with missingId set to
     * the id about to be looked up, so the exception at the end names the first missing view. Chat
     * setup runs only when the intent has extras and the conversation id differs from the user's
     * own id, while the back handler is registered whenever all views exist. Setup ends by
     * requesting the first history page.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Giphy is configured before the layout containing the GiphyGridView is inflated.
        GifSdk.configure(this, "YOUR_GIPHY_API_KEY", false, HashMap<String, String>(), null)
        val inflate = layoutInflater.inflate(R.layout.fragment_conversa, null, false)
        var missingId = R.id.et_chat
        val etChat = ViewBindings.findChildViewById<EditText>(inflate, R.id.et_chat)
        if (etChat != null) {
            missingId = R.id.fab_new_messages
            val fabNewMessages = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(inflate, R.id.fab_new_messages)
            if (fabNewMessages != null) {
                missingId = R.id.gifsGridView
                val gifsGridView = ViewBindings.findChildViewById<GiphyGridView>(inflate, R.id.gifsGridView)
                if (gifsGridView != null) {
                    missingId = R.id.iv_coin
                    val ivCoin = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_coin)
                    if (ivCoin != null) {
                        missingId = R.id.iv_more
                        val ivMore = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_more)
                        if (ivMore != null) {
                            missingId = R.id.iv_profile
                            val ivProfile = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_profile)
                            if (ivProfile != null) {
                                missingId = R.id.iv_send
                                val ivSend = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_send)
                                if (ivSend != null) {
                                    missingId = R.id.iv_send_gift
                                    val ivSendGift = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_send_gift)
                                    if (ivSendGift != null) {
                                        missingId = R.id.iv_smile
                                        val ivSmile = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_smile)
                                        if (ivSmile != null) {
                                            missingId = R.id.ll_audio
                                            val llAudio = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.ll_audio)
                                            if (llAudio != null) {
                                                missingId = R.id.ll_chat
                                                val llChat = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.ll_chat)
                                                if (llChat != null) {
                                                    missingId = R.id.ll_search_giphy
                                                    val llSearchGiphy = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.ll_search_giphy)
                                                    if (llSearchGiphy != null) {
                                                        missingId = R.id.loading
                                                        val loadingView = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.loading)
                                                        if (loadingView != null) {
                                                            missingId = R.id.recyclerView
                                                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recyclerView)
                                                            if (recyclerView != null) {
                                                                missingId = R.id.rl_profile
                                                                val rlProfile = ViewBindings.findChildViewById<RelativeLayout>(inflate, R.id.rl_profile)
                                                                if (rlProfile != null) {
                                                                    missingId = R.id.toolbar
                                                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(inflate, R.id.toolbar)
                                                                    if (toolbar != null) {
                                                                        missingId = R.id.tv_audio_info
                                                                        val tvAudioInfo = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_audio_info)
                                                                        if (tvAudioInfo != null) {
                                                                            missingId = R.id.tv_profile
                                                                            val tvProfile = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_profile)
                                                                            if (tvProfile != null) {
                                                                                missingId = R.id.tv_profile_description
                                                                                val tvProfileDescription = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_profile_description)
                                                                                if (tvProfileDescription != null) {
                                                                                    missingId = R.id.tv_record
                                                                                    val tvRecord = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_record)
                                                                                    if (tvRecord != null) {
                                                                                        missingId = R.id.tv_timer
                                                                                        val tvTimer = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_timer)
                                                                                        if (tvTimer != null) {
                                                                                            // Reached only when all 21 child views exist; the
                                                                                            // root view is cast to RelativeLayout.
                                                                                            val root = inflate as RelativeLayout
                                                                                            binding = RequestItem(root, etChat, fabNewMessages, gifsGridView, ivCoin, ivMore, ivProfile, ivSend, ivSendGift, ivSmile, llAudio, llChat, llSearchGiphy, loadingView, recyclerView, rlProfile, toolbar, tvAudioInfo, tvProfile, tvProfileDescription, tvRecord, tvTimer)
                                                                                            setContentView(root)
                                                                                            if (getIntent().getExtras() != null) {
                                                                                                // toString turns a missing extra into the text
                                                                                                // "null", so these fields never hold null.
                                                                                                conversationId = getIntent().getExtras()!!.getString("id_cv").toString()
                                                                                                remoteName = getIntent().getExtras()!!.getString("nome").toString()
                                                                                                remotePhoto = getIntent().getExtras()!!.getString("abs_ft").toString()
                                                                                                binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
                                                                                                // Opening a chat whose id equals the user's own id
                                                                                                // skips all chat setup, leaving only toolbar
                                                                                                // navigation and the back handler.
                                                                                                if (preferences.getString("user.id", "") != conversationId) {
                                                                                                    binding.toolbar.setTitle(remoteName)
                                                                                                    binding.toolbar.inflateMenu(R.menu.menu_conversa)
                                                                                                    binding.toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.dots_vertical))
                                                                                                    binding.toolbar.setOnMenuItemClickListener(MenuClickListener(this, 3))
                                                                                                    binding.ivSendGift.setOnClickListener { showGiftSheet() }
                                                                                                    binding.etChat.addTextChangedListener(object : TextWatcher {
                                                                                                        override fun afterTextChanged(editable: Editable) {}
                                                                                                        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
                                                                                                        // Non-blank input shows only the send button; blank
                                                                                                        // input brings back more, gift and coin (0 is
                                                                                                        // VISIBLE, 8 GONE).
                                                                                                        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                                                                                                            if (binding.etChat.text.toString().trim().length > 0) {
                                                                                                                binding.ivSend.setVisibility(0)
                                                                                                                binding.ivMore.setVisibility(8)
                                                                                                                binding.ivSendGift.setVisibility(8)
                                                                                                                binding.ivCoin.setVisibility(8)
                                                                                                            } else {
                                                                                                                binding.ivSend.setVisibility(8)
                                                                                                                binding.ivMore.setVisibility(0)
                                                                                                                binding.ivSendGift.setVisibility(0)
                                                                                                                binding.ivCoin.setVisibility(0)
                                                                                                            }
                                                                                                        }
                                                                                                    })
                                                                                                    val linearLayoutManager = LinearLayoutManager(this)
                                                                                                    binding.recyclerView.setLayoutManager(linearLayoutManager)
                                                                                                    // Taps, audio clicks and long-presses on rows go to MessageItemHandler kind 1.
                                                                                                    itemAdapter = FeedAdapter(messages, MessageItemHandler(this, 1))
                                                                                                    binding.recyclerView.setAdapter(itemAdapter)
                                                                                                    // ChatScrollListener and MessageReceiver get the
                                                                                                    // same layout manager as the list, so their position
                                                                                                    // checks refer to this list.
                                                                                                    binding.recyclerView.addOnScrollListener(ChatScrollListener(linearLayoutManager, this))
                                                                                                    binding.fabNewMessages.setOnClickListener(ChatClickListener(this, 2))
                                                                                                    messageReceiver = MessageReceiver(linearLayoutManager, this)
                                                                                                    LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver!!, IntentFilter("PRIVATE"))
                                                                                                    // Send, gif (Tenor), photo and voice go through ChatClickListener kinds 3, 4, 5 and the default.
                                                                                                    binding.ivSend.setOnClickListener(ChatClickListener(this, 3))
                                                                                                    binding.ivCoin.setOnClickListener(ChatClickListener(this, 6))
                                                                                                    binding.ivSmile.setOnClickListener(ChatClickListener(this, 4))
                                                                                                    binding.llSearchGiphy.setOnClickListener(ChatClickListener(this, 4))
                                                                                                    binding.ivMore.setOnClickListener(ChatClickListener(this, 5))
                                                                                                    // Press-and-hold on the record button is handled by
                                                                                                    // RecordTouchListener kind 0.
                                                                                                    binding.tvRecord.setOnTouchListener(RecordTouchListener(this, 0))
                                                                                                    // First page: scroll to the newest row after each
                                                                                                    // insert and, once the reply is handled, send any
                                                                                                    // pending image and connect the socket.
                                                                                                    loadMessages(true, true)
                                                                                                }
                                                                                            }
                                                                                            // Back closes open panels first, one per press: the
                                                                                            // audio panel, then the GIF search with its grid,
                                                                                            // and only then leaves the chat.
                                                                                            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                                                                                                override fun handleOnBackPressed() {
                                                                                                    if (binding.llAudio.visibility == 0) {
                                                                                                        binding.llAudio.visibility = 8
                                                                                                    } else if (binding.llSearchGiphy.visibility == 0) {
                                                                                                        binding.llSearchGiphy.visibility = 8
                                                                                                        binding.gifsGridView.visibility = 8
                                                                                                    } else {
                                                                                                        leaveChat()
                                                                                                    }
                                                                                                }
                                                                                            })
                                                                                            return
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a required view is missing from the layout.
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(missingId))
    }

    /**
     * destroyed is set first so late callbacks stop touching the UI. Then queued handler work is
     * dropped, the recorder and player are released, pending requests with this screen's tag are
     * cancelled, and the receiver is unregistered before the socket is released and the activity
     * finishes destroying.
     */
    override fun onDestroy() {
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        recorder.release()
        ApiClient.cancelByTag(tag)
        progressHandler?.removeCallbacksAndMessages(null)
        progressHandler = null
        progressRunnable = null
        mediaPlayer?.release()
        mediaPlayer = null
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver!!)
        }
        // Closes the live-message socket and drops its pending retries.
        localStore.release()
        super.onDestroy()
    }

    /**
     * Requests one page of history older than the oldest row. The reply first refreshes the
     * feature flags and prices, then inserts the page at the top; an empty page in an empty
     * conversation shows the profile card instead. updateUi scrolls to the newest row after each
     * insert, and isInitialLoad decides whether the pending image is sent and the socket
     * connected.
     */
    fun loadMessages(updateUi: Boolean, isInitialLoad: Boolean) {
        loading = true
        val params = HashMap<String, String>()
        params["id_face"] = preferences.getString("user.id", "")!!
        params["token"] = preferences.getString("token", "")!!
        params["id"] = conversationId
        // The cursor is the oldest loaded row's server id, or "0" for an empty list.
        params["id_msg"] = if (messages.size > 0) messages[0].idMessage else "0"
        postRequest("/mensagens/mconversa3", params, object : JsonResponseListener {
            override fun onResponse(response: JSONObject) {
                try {
                    // Any "error" ends handling with the not-found sheet before flags or rows
                    // change.
                    if (!response.isNull("error")) {
                        showUserNotFound()
                        return
                    }
                    if (!response.isNull("c_points")) {
                        // The balance is written only when it differs from the stored one.
                        if (preferences.getString("user.points", "0") != response.getString("c_points")) {
                            val editor = preferences.edit()
                            editor.putString("user.points", response.getString("c_points"))
                            editor.apply()
                        }
                        if (!response.isNull("show_points")) {
                            showPoints = true
                        }
                    }
                    if (!response.isNull("giphy_points")) {
                        giphyPoints = response.getString("giphy_points")
                    }
                    if (!response.isNull("photo_points")) {
                        photoPoints = response.getString("photo_points")
                    }
                    // Each flag follows key presence in this reply, so a later page can switch it
                    // off again.
                    verifyProfile = !response.isNull("verificar")
                    verifyPhoto = !response.isNull("verificar_foto")
                    photoEnabled = !response.isNull("c_photo")
                    payPhoto = !response.isNull("pay_photo")
                    verified = !response.isNull("verificado")
                    checkPriority = !response.isNull("check_priority")
                    if (!response.isNull("call_level_v3")) {
                        callLevel = response.getString("call_level_v3")
                    }
                    if (!response.isNull("change_name")) {
                        changeNameRequired = true
                    }
                    if (!response.isNull("giphy_level_v2")) {
                        giphyLevel = response.getString("giphy_level_v2")
                    }
                    if (!response.isNull("t_inter3")) {
                        response.getString("t_inter3").toInt()
                    }
                    // The socket url; kept from the previous reply when absent.
                    if (!response.isNull("api_url")) {
                        lastSentId = response.getString("api_url")
                    }
                    // getJSONArray throws when "itens" is missing; the catch below then reports it
                    // and the rest of the reply, including the socket connect, is skipped.
                    val itensArray = response.getJSONArray("itens")
                    val size = itensArray.length()
                    if (size > 0) {
                        loading = false
                        val dateFormat = SimpleDateFormat(getString(R.string.data_extenso), Locale.getDefault())
                        dateFormat.timeZone = TimeZone.getDefault()
                        // Each row is inserted at index 0, so the array's last element ends up on
                        // top: a page ["a","b","c"] before rows [d] gives [c,b,a,d]. For the list
                        // to read oldest first, a page has to arrive newest first.
                        for (i in 0 until itensArray.length()) {
                            val itemArray = itensArray.getJSONObject(i)
                            val isOwnMessage = itemArray.getString("por") == preferences.getString("user.id", "")
                            // Own rows take the badge from verified; the other side's rows need
                            // "verificado" equal to "1".
                            val isVerifiedSender = if (isOwnMessage) verified else (!itemArray.isNull("verificado") && itemArray.getString("verificado") == "1")
                            val drawable = if (isVerifiedSender) R.drawable.check_circle_18 else 0
                            val typeStr = itemArray.getString("tipo")
                            var messageText = itemArray.getString("txt")
                            val left = itemArray.getString("por") == preferences.getString("user.id", "")
                            // The server's message type maps to a view type; calls and offers also carry an action label
                            var actionRes = R.string.assinar_mirovan_premium
                            // left is true for own rows, which get the even view types, while
                            // received rows get the odd type one below. Types 4 and 5 replace the
                            // text with the call label, with a call-again action on own rows and
                            // an answer action on received ones; unknown types get -1.
                            val viewType: Int
                            if (left) {
                                viewType = when (typeStr) {
                                    "0" -> 8
                                    "1" -> 18
                                    "2" -> 58
                                    "3" -> {
                                        messageText = getString(R.string.enviei_presente_mais_diamantes, itemArray.getString("value"))
                                        68
                                    }
                                    "4" -> {
                                        messageText = getString(R.string.chamada_de_video)
                                        actionRes = R.string.chamar_novamente
                                        152
                                    }
                                    "5" -> {
                                        messageText = getString(R.string.ligacao_de_audio)
                                        actionRes = R.string.chamar_novamente
                                        162
                                    }
                                    "6" -> {
                                        actionRes = R.string.adquirir_creditos
                                        102
                                    }
                                    "7" -> 112
                                    "8" -> 48
                                    "9" -> {
                                        actionRes = R.string.avaliar_agora
                                        122
                                    }
                                    "10" -> {
                                        actionRes = R.string.editar_perfil
                                        132
                                    }
                                    "11" -> {
                                        actionRes = R.string.alterar_localizacao
                                        142
                                    }
                                    "12" -> {
                                        messageText = getString(R.string.mensagem_apagada_chat)
                                        78
                                    }
                                    else -> -1
                                }
                            } else {
                                viewType = when (typeStr) {
                                    "0" -> 7
                                    "1" -> 17
                                    "2" -> 57
                                    "3" -> {
                                        messageText = getString(R.string.enviei_presente_mais_diamantes, itemArray.getString("value"))
                                        67
                                    }
                                    "4" -> {
                                        messageText = getString(R.string.chamada_de_video)
                                        actionRes = R.string.atender_ligacao
                                        151
                                    }
                                    "5" -> {
                                        messageText = getString(R.string.ligacao_de_audio)
                                        actionRes = R.string.atender_ligacao
                                        161
                                    }
                                    "6" -> {
                                        actionRes = R.string.adquirir_creditos
                                        101
                                    }
                                    "7" -> 111
                                    "8" -> 47
                                    "9" -> {
                                        actionRes = R.string.avaliar_agora
                                        121
                                    }
                                    "10" -> {
                                        actionRes = R.string.editar_perfil
                                        131
                                    }
                                    "11" -> {
                                        actionRes = R.string.alterar_localizacao
                                        141
                                    }
                                    "12" -> {
                                        messageText = getString(R.string.mensagem_apagada_chat)
                                        77
                                    }
                                    else -> -1
                                }
                            }
                            // Photo and name come from preferences for own rows and from the
                            // intent extras otherwise. "hr" is in seconds, so it is multiplied by
                            // 1000 for Date, e.g. 60 becomes 60,000 ms.
                            messages.add(0, GroupMessagesItem(
                                viewType,
                                itemArray.getString("id"),
                                itemArray.getString("por"),
                                messageText,
                                actionRes,
                                if (itemArray.getString("por") == preferences.getString("user.id", "")!!) preferences.getString("user.photo", "")!! else remotePhoto,
                                preferences.getString("user.photo", "")!!,
                                itemArray.getString("por"),
                                if (itemArray.getString("por") == preferences.getString("user.id", "")!!) preferences.getString("user.name", "")!! else remoteName,
                                itemArray.getString("url"),
                                true,
                                false,
                                dateFormat.format(Date(itemArray.getString("hr").toLong() * 1000L)),
                                drawable,
                                null,
                                null
                            ))
                            itemAdapter.notifyItemInserted(0)
                            // With updateUi the list scrolls after each insert, so it ends on the
                            // newest row once the loop finishes.
                            if (updateUi) {
                                binding.recyclerView.scrollToPosition(messages.size - 1)
                            }
                        }
                    } else if (messages.size == 0) {
                        binding.rlProfile.setVisibility(0)
                        binding.ivProfile.load(remotePhoto) {
                            transformations(CircleCropTransformation())
                        }
                        binding.ivProfile.setOnClickListener(ChatClickListener(this@ChatActivity, 0))
                        binding.tvProfile.setText(remoteName)
                        binding.tvProfileDescription.setText(getString(R.string.p_mensagem, remoteName))
                    }
                    // A "send_gift" key prompts the user with the other side's photo, and the
                    // confirm button opens showGiftSheet.
                    if (!response.isNull("send_gift") && !destroyed) {
                        val bottomSheetDialog = BottomSheetDialog(this@ChatActivity)
                        val sheetBinding = SheetBinding.inflate(layoutInflater)
                        bottomSheetDialog.setContentView(sheetBinding.root)
                        sheetBinding.ivAlert.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        sheetBinding.ivAlert.load(remotePhoto) {
                            transformations(CircleCropTransformation())
                        }
                        sheetBinding.ivAlert.setVisibility(View.VISIBLE)
                        sheetBinding.tvTitle.setText(remoteName)
                        sheetBinding.tvMessage.setText(getString(R.string.chame_atencao_com_presente, remoteName))
                        val confirmButton = sheetBinding.btnConfirm
                        confirmButton.setText(R.string.enviar_presente)
                        confirmButton.setOnClickListener { bottomSheetDialog.dismiss(); showGiftSheet() }
                        bottomSheetDialog.show()
                    }
                    // The loading view is hidden and the input shown even when the page was empty.
                    binding.loading.setVisibility(8)
                    binding.llChat.setVisibility(0)
                    // Later pages stop here: sending the pending image and connecting the socket
                    // belong only to the first load.
                    if (!isInitialLoad) return
                    if (pendingUri != null) {
                        sendImage(pendingUri.toString())
                    }
                    uriUploaded = true
                    // On this path connect is the first use of the lazy localStore, so it is built
                    // with lastSentId as just set from "api_url"; later changes to lastSentId do
                    // not reach it.
                    localStore.connect()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        })
    }

    /**
     * Handles one live event from localStore's socket (also the /mensagens/mdelete reply).
     * "message.received" adds the other side's message and scrolls to it when the list was at the
     * bottom, otherwise counts it on the new-messages button; "message.deleted" turns the row
     * into the deleted placeholder (78 own, 77 received).
     */
    fun handleSocketMessage(event: JSONObject) {
        if (!event.has("messageCode")) return
        try {
            if (event.getString("messageCode") == "message.received") {
                // All six keys are required; an event missing any of them is dropped with no
                // report.
                if (!event.has("id") || !event.has("type") || !event.has("id_message") ||
                    !event.has("name") || !event.has("photo") || !event.has("txt")
                ) return
                // Events of other conversations are dropped.
                if (event.getString("id") != conversationId) return
                var messageText = event.getString("txt")
                var actionRes = R.string.assinar_mirovan_premium
                // Received types map to the odd view types as in loadMessages, except that a gift
                // (3) keeps its "txt", "12" falls to -1 and "13" gives 171.
                val viewType = when (event.getString("type")) {
                    "0" -> 7
                    "1" -> 17
                    "2" -> 57
                    "3" -> 67
                    "4" -> {
                        messageText = getString(R.string.chamada_de_video)
                        actionRes = R.string.atender_ligacao
                        151
                    }
                    "5" -> {
                        messageText = getString(R.string.ligacao_de_audio)
                        actionRes = R.string.atender_ligacao
                        161
                    }
                    "6" -> {
                        actionRes = R.string.adquirir_creditos
                        101
                    }
                    "7" -> 111
                    "8" -> 47
                    "9" -> {
                        actionRes = R.string.avaliar_agora
                        121
                    }
                    "10" -> {
                        actionRes = R.string.editar_perfil
                        131
                    }
                    "11" -> {
                        actionRes = R.string.alterar_localizacao
                        141
                    }
                    "13" -> 171
                    else -> -1
                }
                val dateFormat = SimpleDateFormat(getString(R.string.data_extenso), Locale.getDefault())
                dateFormat.timeZone = TimeZone.getDefault()
                // The event's "id", which equals conversationId here, is stored in both sender
                // fields of the row.
                messages.add(GroupMessagesItem(
                    viewType, event.getString("id_message"), event.getString("id"), messageText, actionRes,
                    event.getString("photo"), preferences.getString("user.photo", "")!!, event.getString("id"),
                    event.getString("name"), if (event.has("url")) event.getString("url") else null, true, false,
                    dateFormat.format(Date()), if (event.has("verified")) R.drawable.check_circle_18 else 0, null, null
                ))
                itemAdapter.notifyItemInserted(messages.size - 1)
                // Any live message hides the empty-conversation card.
                binding.rlProfile.setVisibility(8)
                val manager = binding.recyclerView.layoutManager as LinearLayoutManager
                // Auto-scroll only when the previous last row was visible: with 11 rows now, last
                // visible position 9 means the user was at the bottom.
                if (manager.findLastVisibleItemPosition() == messages.size - 2) {
                    binding.recyclerView.scrollToPosition(messages.size - 1)
                } else {
                    unreadCount++
                    binding.fabNewMessages.setText(unreadCount.toString())
                    binding.fabNewMessages.setClickable(true)
                    binding.fabNewMessages.animate().alpha(1.0f)
                }
            } else if (event.getString("messageCode") == "message.deleted") {
                if (!event.has("id_message")) return
                // Searched from the newest row; an unknown id is ignored.
                val index = messages.indexOfLast { it.idMessage == event.getString("id_message") }
                if (index == -1) return
                val item = messages[index]
                // Playback is stopped first so the player is not left running on a deleted row.
                if (item.idMessage == playingId) {
                    stopAudio(null, true)
                }
                // Whose message it was picks the placeholder type, the same pair loadMessages uses
                // for type 12.
                item.type = if (item.fromId == preferences.getString("user.id", "")) 78 else 77
                item.setText(getString(R.string.mensagem_apagada_chat))
                itemAdapter.notifyItemChanged(index)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Informational sheet with one OK button handled by FreePointsClickListener kind 0; skipped
     * once the activity is finishing.
     */
    fun showFreePointsDialog() {
        if (!isFinishing) {
            val bottomSheetDialog = BottomSheetDialog(this)
            val sheetBinding = SheetBinding.inflate(layoutInflater)
            bottomSheetDialog.setContentView(sheetBinding.root)
            sheetBinding.ivAlert.setImageResource(R.drawable.heart_multiple_open_free_alert)
            sheetBinding.ivAlert.setVisibility(View.VISIBLE)
            sheetBinding.tvTitle.setText(R.string.pontos_gratis)
            sheetBinding.tvMessage.setText(R.string.ganhe_dois_pontos_curtida)
            val confirmButton = sheetBinding.btnConfirm
            confirmButton.setText(R.string.ok)
            confirmButton.setOnClickListener(FreePointsClickListener(bottomSheetDialog, 0))
            bottomSheetDialog.show()
        }
    }

    /**
     * Flips the audio panel between GONE (8) and VISIBLE (0); opening it also scrolls to the
     * newest row when there is one.
     */
    fun toggleAudioPanel() {
        if (binding.llAudio.visibility == 8) {
            binding.llAudio.visibility = 0
            if (messages.size > 0) {
                binding.recyclerView.scrollToPosition(messages.size - 1)
            }
        } else {
            binding.llAudio.visibility = 8
        }
    }

    /**
     * Both selection callbacks go through sendGif, so GIF gating applies to the picker dialog and
     * the grid alike.
     */
    override fun onMediaSelected(media: Media) {
        sendGif(media)
    }

    override fun onGifSelected(media: Media, selectedContentType: ContentType) {
        sendGif(media)
    }

    /**
     * No action is taken when the grid content changes or the picker closes.
     */
    override fun onContentUpdated() {}

    override fun onDismissed(selectedContentType: ContentType) {}

    /**
     * Restores the idle look of the recording panel and button; stopRecording calls it on every
     * stop.
     */
    fun resetRecordingUi() {
        binding.llAudio.setBackgroundColor(0)
        binding.tvTimer.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.tvAudioInfo.setText(R.string.solte_para_enviar)
        binding.tvAudioInfo.setTextColor(ContextCompat.getColor(this, R.color.textColorSecondary))
        binding.tvRecord.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.tvRecord.setBackgroundResource(R.drawable.bg_oval_primary)
    }

    /**
     * callLevel "1" requires the "signed" preference, otherwise the user goes to PremiumActivity
     * with reason 12. "2" allows everyone. Any other value, including the initial "0", shows a
     * toast and does nothing.
     */
    fun tryStartCall(isAudioCall: Boolean) {
        if (callLevel == "1") {
            if (!preferences.getBoolean("signed", false)) {
                ResultUtils.show(this, 12)
                return
            }
        } else if (callLevel != "2") {
            Toast.makeText(this, R.string.indisponivel, Toast.LENGTH_LONG).show()
            return
        }
        // Reached for level "1" with "signed" set, and for level "2".
        openCallActivity(isAudioCall)
    }

    /**
     * Starts the call screen by class name with the same extras this screen reads at start
     * ("id_cv", "nome", "abs_ft"); "voice" is added only for audio calls.
     */
    fun openCallActivity(isAudioCall: Boolean) {
        val bundle = Bundle().apply {
            putString("id_cv", conversationId)
            putString("nome", remoteName)
            putString("abs_ft", remotePhoto)
            if (isAudioCall) {
                putBoolean("voice", true)
            }
        }
        startActivity(Intent().setClassName(this, "com.mirovan.VideoCallActivity").putExtras(bundle))
    }

    /**
     * Resets the unread state: the new-messages button fades out and stops taking clicks, the
     * counter returns to 0, and the notification with id 1 is cancelled.
     */
    fun clearNotification() {
        binding.fabNewMessages.setClickable(false)
        binding.fabNewMessages.animate().alpha(0.0f)
        unreadCount = 0
        (getSystemService("notification") as NotificationManager).cancel(1)
    }

    /**
     * Opens the gift sheet at once and fills it when /mensagens/mpresentes answers. Gifts go into
     * a grid with two spans laid out horizontally; the first gift gets type 2 and the highlight
     * background, the rest type 1. The footer and send button appear only when at least one gift
     * came back, and a changed "credits" value is stored and shown.
     */
    fun showGiftSheet() {
        if (!destroyed) {
            val bottomSheetDialog = BottomSheetDialog(this)
            val sheetBinding = GiftSheetBinding.inflate(layoutInflater)
            bottomSheetDialog.setContentView(sheetBinding.root)
            sheetBinding.title.setText(R.string.escolha_o_presente)
            sheetBinding.list.setItemAnimator(null)
            bottomSheetDialog.show()
            val params = HashMap<String, String>()
            params["meuid"] = preferences.getString("user.id", "")!!
            params["token"] = preferences.getString("token", "")!!
            postRequest("/mensagens/mpresentes", params, object : JsonResponseListener {
                override fun onResponse(response: JSONObject) {
                    try {
                        sheetBinding.list.setLayoutManager(GridLayoutManager(this@ChatActivity, 2, 0, false))
                        val items = ArrayList<GiftItem>()
                        val array = response.getJSONArray("presentes")
                        val n = array.length()
                        for (i in 0 until n) {
                            val itemArray = array.getJSONObject(i)
                            val type = if (i == 0) 2 else 1
                            items.add(GiftItem(type, if (i == 0) R.drawable.bg_item_gifts else 0, itemArray.getString("id"), itemArray.getString("url"), itemArray.getString("pts")))
                        }
                        if (items.size > 0) {
                            sheetBinding.list.setAdapter(MultiTypeAdapter(1, items))
                            if (!response.isNull("credits")) {
                                val credits = response.getString("credits")
                                if (preferences.getString("credits", "0") != credits) {
                                    val editor = preferences.edit()
                                    editor.putString("credits", credits)
                                    editor.apply()
                                }
                                sheetBinding.credits.setText(credits)
                            }
                            // ActionClickListener kind 7 receives the gift list and the sheet, so
                            // the chosen gift is taken from that list.
                            sheetBinding.sendButton.setOnClickListener(ActionClickListener(this@ChatActivity, items, bottomSheetDialog, 7))
                            sheetBinding.footer.setVisibility(View.VISIBLE)
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            })
        }
    }

    /**
     * Holds constants and the touch test, usable without an activity instance.
     */
    companion object {
        /** Read by the callbacks before they act on this screen; it has no other use. */
        const val DEFAULT_INT = 0
        /** Read by JsonResponseHandler3 kind 2 before it calls handleSocketMessage. */
        @JvmField
        val HANDLE_ONLINE_FLAG = 0

        /**
         * Tells whether a touch, given in the view's own coordinates, lies inside the view grown
         * by a quarter of its width on every side, vertically too. The touch is moved into parent
         * coordinates by adding left and top. Example: left 100, top 200, 80 by 80 gives padding
         * 20 and the box 80..200 by 180..300; a touch at (-15, 10) maps to (85, 210), which is
         * inside.
         */
        @JvmStatic
        fun isTouchInside(view: View, event: MotionEvent): Boolean {
            val padding = view.width / 4
            val rect = Rect(view.left - padding, view.top - padding, view.right + padding, view.bottom + padding)
            val eventX = view.left + event.x.toInt()
            val eventY = view.top + event.y.toInt()
            return rect.contains(eventX, eventY)
        }

    }
}
