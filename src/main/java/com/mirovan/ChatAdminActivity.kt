/*
 * Runs one conversation screen for the admin side of a chat, shown only when the signed-in user's
 * id differs from the conversation id passed in the intent. onCreate wires the input, the list, an
 * audio-playback listener, a scroll listener and a local broadcast receiver. It then calls
 * loadMessages, which pages older messages from the server and prepends them to the shared items
 * list. sendMessage appends an optimistic entry before its request returns, and live messages from
 * the receiver are appended at the end. MediaPlayer, playbackHandler, playbackProgressTask and
 * playingMessageId together track the one audio message that may be playing, and stopPlayback,
 * updatePlaybackProgress, the back callback and onDestroy all reset that group together.
 */
package com.mirovan

import adapters.MessagesAdapter
import adapters.OptionsAdapter
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.u1_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.JsonResponseListener
import callbacks.MessageActionListener
import clicks.NewMessagesClickListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.BottomSheetBinding
import databinding.ConversaAdminBinding
import listeners.ActionClickListener
import listeners.CompletionListener
import listeners.ErrorResponseListener
import listeners.MenuItemClickListener
import listeners.OptionClickListener
import listeners.PreparedListener
import listeners.PrivacyToggleClickListener
import models.GroupMessagesItem
import models.OptionItem
import navigation.BackClickListener
import org.json.JSONObject
import requests.ApiRequest
import responses.SuccessListener
import retry.TimeoutRetryPolicy
import z7.l_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

class ChatAdminActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any other view work, and used by every method that touches the
     * screen.
     */
    lateinit var binding: ConversaAdminBinding

    /**
     * localName, localPhoto and idAdmin are only assigned inside the loadMessages response, so
     * sendMessage, the options sheet and the broadcast receiver throw if they run before the first
     * page has loaded.
     */
    lateinit var localName: String
    lateinit var localPhoto: String
    lateinit var idAdmin: String

    /**
     * Backs the adapter; older pages are inserted at index 0 and new or sent messages are
     * appended, so index 0 is always the oldest loaded message and the last index the newest.
     */
    lateinit var itemAdapter: MessagesAdapter
    val items = ArrayList<GroupMessagesItem>()

    /**
     * Count shown on the new-messages button; the receiver raises it when a message arrives while
     * the list is not at the bottom, and clearNewMessages resets it to 0.
     */
    var newMessageCount = 0
    /**
     * Guards the scroll listener against starting a second page request while one is in flight;
     * loadMessages sets it and clears it only when a page has at least one item.
     */
    var isLoading = false
    /**
     * Exposed to the adapter through MessageActionListener.isActivityDestroyed, and also checked
     * before the options sheet is built.
     */
    private var isDestroyed = false

    /**
     * Kept so onDestroy can unregister it; stays null when the screen is opened on the user's own
     * id.
     */
    var messageReceiver: BroadcastReceiver? = null
    var mediaPlayer: MediaPlayer? = null
    var playbackHandler: Handler? = null
    /**
     * playingMessageId names the message whose play state and label reflect the player; the
     * handler and task drive once-a-second progress updates and are cleared together whenever
     * playback pauses, stops or the screen closes.
     */
    var playbackProgressTask: u1_2? = null
    var playingMessageId: String? = null

    /**
     * Lazy so the queue is only built on the first request; onDestroy reads value, which creates
     * the queue if nothing was ever sent.
     */
    val requestQueue: Lazy<RequestQueue> = lazy { Volley.newRequestQueue(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        l_2.a.a(
            this,
            "YOUR_APP_KEY",
            false,
            HashMap(),
            object : z7.m_2 {
                override fun a(config: s6.h_2.a_2) {
                    config.h = false
                }

                override fun b(paycheck: fh.t_2.a_2) {}
            }
        )

        // Inflation and setContentView come before the back callback is registered, so the screen
        // is ready even when the setup below is skipped.
        binding = ConversaAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent must carry extras or !! throws; a missing key turns into the text "null"
        // through toString, not into an error.
        val id = intent.extras!!.getString("id_cv").toString()
        val nome = intent.extras!!.getString("nome").toString()
        val abs_ft = intent.extras!!.getString("abs_ft").toString()
        // Mode 0 opens the preference file private to the app; the same file supplies user.id and
        // token for every request.
        val sharedPrefs = getSharedPreferences("com.mirovan.user", 0)
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this, 2))

        // When the stored user id equals the conversation id, all chat setup is skipped and only
        // the back callback below is registered, leaving itemAdapter uninitialised.
        if (sharedPrefs.getString("user.id", "") != id) {
            binding.toolbar.title = nome
            binding.toolbar.k(R.menu.menu_conversa_admin)
            val moreVert: Drawable? = AppCompatResources.getDrawable(this@ChatAdminActivity, R.drawable.dots_vertical)
            binding.toolbar.overflowIcon = moreVert
            binding.toolbar.setOnMenuItemClickListener(MenuItemClickListener(id, nome, this, abs_ft))
            binding.sendButton.setOnClickListener(
                PrivacyToggleClickListener(
                    this,
                    sharedPrefs,
                    id,
                    0
                )
            )
            // The send button is shown only while the trimmed input has text, so whitespace-only
            // input keeps it hidden.
            binding.messageInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (binding.messageInput.text.toString().trim().isNotEmpty()) binding.sendButton.visibility =
                        View.VISIBLE
                    else binding.sendButton.visibility = View.GONE
                }
            })
            // The same layout manager is captured by the scroll listener and the broadcast
            // receiver to decide whether the list sits at the bottom.
            val linearLayoutManager = LinearLayoutManager(1)
            binding.recyclerView.setLayoutManager(linearLayoutManager)
            val localDateFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            localDateFormat.timeZone = TimeZone.getDefault()
            // Shared with the adapter: it lets rows ask whether the screen is gone and routes
            // audio taps, long-press options and action buttons back to this screen.
            val messageActionListener: MessageActionListener =
                object : MessageActionListener {
                    override fun isActivityDestroyed(): Boolean {
                        return isDestroyed
                    }

                    // A tap moves the tapped message through three cases: start a new player,
                    // pause the playing one, or resume a paused one; each case updates the
                    // message's isIdle, isPlaying and isPreparing flags and notifies its row with
                    // payload 2.
                    override fun onAudioClick(position: Int, message: GroupMessagesItem) {
                        // Releases the player first if it belongs to a different message; when the
                        // tapped message is already the active one stopPlayback breaks early, so
                        // the player survives and the pause or resume branch below runs.
                        stopPlayback(message.id, false)
                        // No player means nothing is active, so the tapped message enters the
                        // preparing state until the prepared listener takes over.
                        if (mediaPlayer == null) {
                            // start new
                            playingMessageId = message.id
                            message.isIdle = false
                            message.isPlaying = false
                            message.isPreparing = true
                            itemAdapter.notifyItemChanged(position, 2)
                            mediaPlayer = MediaPlayer()
                            try {
                                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                mediaPlayer!!.isLooping = false
                                mediaPlayer!!.setDataSource(message.url)
                                mediaPlayer!!.setOnPreparedListener(
                                    PreparedListener(
                                        this@ChatAdminActivity,
                                        0
                                    )
                                )
                                mediaPlayer!!.setOnCompletionListener(
                                    CompletionListener(
                                        this@ChatAdminActivity,
                                        0
                                    )
                                )
                                // Preparation runs in the background, and playback starts from the
                                // prepared listener rather than here; a failure before this point
                                // is only recorded, leaving the message marked as preparing.
                                mediaPlayer!!.prepareAsync()
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        } else if (mediaPlayer!!.isPlaying) {
                            // Pausing drops the progress handler and task so no further progress
                            // updates are posted while paused; the player itself is kept for a
                            // later resume.
                            playbackHandler?.removeCallbacksAndMessages(null)
                            playbackHandler = null
                            playbackProgressTask = null
                            mediaPlayer!!.pause()
                            playingMessageId = message.id
                            message.isIdle = true
                            message.isPlaying = false
                            message.isPreparing = false
                            itemAdapter.notifyItemChanged(position, 2)
                        } else {
                            // resume current
                            mediaPlayer!!.start()
                            playingMessageId = message.id
                            message.isIdle = false
                            message.isPlaying = true
                            message.isPreparing = false
                            itemAdapter.notifyItemChanged(position, 2)
                            // A fresh handler and task are created on resume because pause and
                            // stop null them, and updatePlaybackProgress needs both to reschedule
                            // itself.
                            playbackHandler = Handler(Looper.getMainLooper())
                            playbackProgressTask = u1_2(this@ChatAdminActivity, 4)
                            updatePlaybackProgress()
                        }
                    }

                    // Builds a bottom sheet per long press; copy is always offered, delete only
                    // for the admin's own saved messages of allowed types.
                    override fun onMessageOptions(message: GroupMessagesItem) {
                        if (!isDestroyed) {
                            val context: Context = this@ChatAdminActivity
                            val bottomSheetDialog = BottomSheetDialog(context)
                            val dialogBinding = BottomSheetBinding.inflate(layoutInflater)
                            bottomSheetDialog.setContentView(dialogBinding.root)
                            dialogBinding.title.setText(R.string.escolha_uma_opcao)
                            val linearLayoutManager1 = LinearLayoutManager(1)
                            val rview = dialogBinding.recyclerView
                            rview.setLayoutManager(linearLayoutManager1)
                            val itemsOption = ArrayList<OptionItem>()
                            itemsOption.add(
                                OptionItem(
                                    1,
                                    R.drawable.content_copy_alert,
                                    getString(R.string.copiar_mensagem)
                                )
                            )
                            // A message id of "0" marks a sent message whose server id has not
                            // come back yet, so it cannot be deleted; 77 and 78 are the
                            // deleted-message codes produced in loadMessages, and 79 and negative
                            // codes are excluded as well.
                            if (message.senderId == idAdmin && message.id != "0") {
                                if (message.type > -1 && message.type != 77 && message.type != 78 && message.type != 79) itemsOption.add(
                                    OptionItem(
                                        2,
                                        R.drawable.delete_outline_alert,
                                        getString(R.string.excluir_mensagem)
                                    )
                                )
                            }
                            // The listener receives the dialog, the conversation id and the
                            // message so it can act on the chosen option and dismiss the sheet.
                            val optionClickListener = OptionClickListener(
                                bottomSheetDialog,
                                this@ChatAdminActivity,
                                sharedPrefs,
                                id,
                                message
                            )
                            rview.setAdapter(OptionsAdapter(-1, itemsOption, optionClickListener))
                            bottomSheetDialog.show()
                        }
                    }

                    // Each action comes as a pair of codes, the odd-ending one from messages
                    // received by this side and the even-ending one from admin-sent messages,
                    // matching the codes built in loadMessages and the receiver.
                    override fun onActionClick(type: Int) {
                        var intent: Intent? = null
                        val context: Context = this@ChatAdminActivity
                        when (type) {
                            // For example a message typed "6" becomes 101 or 102, and either code
                            // opens the credits screen.
                            101, 102 -> intent = Intent(context, BuyCreditsActivity::class.java)
                            111, 112 -> intent = Intent(context, PremiumActivity::class.java)
                            // The rating action opens the store app first and falls back to the
                            // store web page when no app handles the market scheme.
                            121, 122 -> {
                                val appPackageName = context.packageName
                                try {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$appPackageName")
                                        )
                                    )
                                } catch (anfe: ActivityNotFoundException) {
                                    try {
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        e.printStackTrace()
                                    }
                                }
                                // Return here because this case starts its own activity and leaves
                                // intent null.
                                return
                            }

                            131, 132 -> intent = Intent(context, EditProfileActivity::class.java)
                            141, 142 -> intent = Intent(context, FilterActivity::class.java)
                            else -> return
                        }
                        // Reached only for the mapped pairs, so intent is never null here; unknown
                        // codes returned earlier.
                        context.startActivity(intent)
                    }
                }
            itemAdapter = MessagesAdapter(items, messageActionListener)
            binding.recyclerView.setAdapter(itemAdapter)
            // Scroll callbacks drive both paging and clearing the new-messages button.
            val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
                // Paging triggers only on upward scrolls (negative dy) while the layout manager's
                // position value is below 5 and no request is in flight; it passes false so the
                // list is not jumped to the bottom after older messages are prepended.
                override fun onScrolled(recyclerView: RecyclerView, x: Int, dy: Int) {
                    // scrolled near the top > load older messages
                    if (dy < 0 && linearLayoutManager.Q0() < 5 && !isLoading) loadMessages(
                        sharedPrefs,
                        abs_ft,
                        nome,
                        id,
                        false
                    )
                    // last scrolled to bottom > remove button
                    if (linearLayoutManager.R0() == items.size - 1) clearNewMessages(id)
                }
            }
            // The listener is attached only after the adapter is set.
            binding.recyclerView.j(onScrollListener)
            // The same conversation id is passed to the listener so it can act on this
            // conversation's new-messages button.
            binding.fabNewMessages.setOnClickListener(NewMessagesClickListener(1, this, id))
            binding.moreButton.setOnClickListener(
                ActionClickListener(
                    this,
                    sharedPrefs,
                    id,
                    nome,
                    abs_ft,
                    0
                )
            )
            // Receives live messages sent as local broadcasts with the "PRIVATE" action and
            // appends them to the end of the list.
            messageReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast with no extras would throw here, so senders must always attach
                    // extras.
                    val extras = intent.extras!!
                    // Only tipo "1" broadcasts whose tag equals this conversation id are shown;
                    // others for different conversations are ignored.
                    if (extras.getString("tipo", "0") == "1") {
                        if (extras.getString("tag", "0") == id) {
                            var text = extras.getString("m_txt")
                            var tipo = -1
                            var button = R.string.assinar_mirovan_premium
                            // Uses the same mapping as the non-admin branch of loadMessages, so a
                            // live message gets the same code it would get after a reload; for
                            // example "4" yields 151 with the answer-call button, and an unknown
                            // value keeps -1 with the premium button.
                            when (extras.getString("m_tipo", "0")) {
                                "0" -> tipo = 7
                                "1" -> tipo = 17
                                "2" -> tipo = 57
                                "3" -> {
                                    text = getString(
                                        R.string.enviei_presente_mais_diamantes,
                                        extras.getString("m_value")
                                    )
                                    tipo = 67
                                }

                                "4" -> {
                                    text = getString(R.string.chamada_de_video)
                                    tipo = 151
                                    button = R.string.atender_ligacao
                                }

                                "5" -> {
                                    text = getString(R.string.ligacao_de_audio)
                                    tipo = 161
                                    button = R.string.atender_ligacao
                                }

                                "6" -> {
                                    tipo = 101
                                    button = R.string.adquirir_creditos
                                }

                                "7" -> tipo = 111
                                "8" -> tipo = 47
                                "9" -> {
                                    tipo = 121
                                    button = R.string.avaliar_agora
                                }

                                "10" -> {
                                    tipo = 131
                                    button = R.string.editar_perfil
                                }

                                "11" -> {
                                    tipo = 141
                                    button = R.string.alterar_localizacao
                                }
                            }
                            // The full date pattern comes from resources, so the shown timestamp
                            // follows the device locale and time zone at arrival time.
                            val definition = context.getString(R.string.data_extenso)
                            val daFormat: DateFormat = SimpleDateFormat(
                                definition, Locale.getDefault()
                            )
                            daFormat.timeZone = TimeZone.getDefault()
                            // The tag doubles as sender id, and the verified flag "0" gives no
                            // badge while any other value shows the check icon.
                            items.add(
                                GroupMessagesItem(
                                    tipo,
                                    extras.getString("id_msg").toString(),
                                    extras.getString("tag").toString(),
                                    text.toString(),
                                    button,
                                    extras.getString("image").toString(),
                                    localPhoto,
                                    extras.getString("tag").toString(),
                                    extras.getString("m_nm").toString(),
                                    extras.getString("m_url"),
                                    true,
                                    false,
                                    daFormat.format(Date()),
                                    if (extras.getString(
                                            "m_verificado",
                                            "0"
                                        ) == "0"
                                    ) 0 else R.drawable.check_circle_18
                                )
                            )
                            // After the append, items.size - 2 is the former last index; with 20
                            // items the list counts as at the bottom when that position value is
                            // 18 and scrolls to 19, otherwise the counter rises and the button
                            // fades in and becomes clickable.
                            itemAdapter.j(items.size - 1)
                            // scrolled to bottom
                            if (linearLayoutManager.R0() == items.size - 2) binding.recyclerView.h0(
                                items.size - 1
                            )
                            else {
                                // scrolling > put to new msg fab
                                newMessageCount++
                                binding.fabNewMessages.text = newMessageCount.toString()
                                binding.fabNewMessages.setClickable(true)
                                binding.fabNewMessages.animate().alpha(1f)
                            }
                        }
                    }
                }
            }

            // Registered last so the receiver never sees a list without an adapter; onDestroy
            // unregisters it.
            LocalBroadcastManager.getInstance(this@ChatAdminActivity).registerReceiver(
                messageReceiver!!,
                IntentFilter("PRIVATE")
            )
            // The first load passes true so each inserted row scrolls the list to the newest
            // message.
            loadMessages(sharedPrefs, abs_ft, nome, id, true)
        }

        // The back callback releases the player and clears the handler state before finishing, so
        // no progress task outlives the screen.
        c().a(this, object : OnBackPressedCallback(true) {
            override fun a() {
                playbackHandler?.removeCallbacksAndMessages(null)
                playbackHandler = null
                playbackProgressTask = null
                mediaPlayer?.release()
                mediaPlayer = null
                finish()
            }
        })
    }

    /**
     * Cleanup order matters: the flag is raised first so callbacks that check it stop touching
     * views while the rest is torn down.
     */
    override fun onDestroy() {
        isDestroyed = true
        // Cancels only requests tagged with the same string that postRequest sets, then stops the
        // queue.
        requestQueue.value.cancelAll("ChatAdminActivity")
        requestQueue.value.stop()
        playbackHandler?.removeCallbacksAndMessages(null)
        playbackHandler = null
        playbackProgressTask = null
        mediaPlayer?.release()
        mediaPlayer = null
        // Unregisters only when the receiver was created, which does not happen when the screen is
        // opened on the user's own id.
        if (messageReceiver != null) LocalBroadcastManager.getInstance(this@ChatAdminActivity)
            .unregisterReceiver(messageReceiver!!)
        super.onDestroy()
    }

    /**
     * Requires mediaPlayer, playbackHandler and playbackProgressTask to be set, since each is read
     * with !!; the search runs from the newest message because recent audio is the likeliest
     * target.
     */
    fun updatePlaybackProgress() {
        for (inc in items.size - 1 downTo 0) {
            val i = items.get(inc)
            if (i.id == playingMessageId) {
                // Duration and position are both in milliseconds and read on each call, so the
                // label and bar reflect the live player.
                val duration = mediaPlayer!!.duration // in milliseconds
                val currentPosition = mediaPlayer!!.currentPosition
                // A non-positive duration or a position at or past the end ends playback through
                // stopPlayback with force set, which resets the row without rewriting its label.
                if (currentPosition < duration && duration > 0) {
                    // Integer percentage, for example 7400 ms of 20000 ms gives 37.
                    i.progress = currentPosition * 100 / duration
                    // Converts milliseconds to whole seconds: 7400 becomes 740000, rounds to
                    // 740000, divided by 100 gives 7400 and by 1000 gives 7, shown as "🎙 0:07"
                    // because values under 10 get a leading zero.
                    val cur = (currentPosition * 100).toFloat().roundToInt() / 100 / 1000
                    val direita = if (cur < 10) "0" else ""
                    i.setAudioLabel("🎙 0:$direita$cur")
                    itemAdapter.notifyItemChanged(inc, 2)
                    // Reposting the same task one second later keeps the progress ticking until a
                    // stop or pause removes it from the handler.
                    playbackHandler!!.postDelayed(playbackProgressTask!!, 1000)
                } else stopPlayback(null, true)
                // Stops after the first matching message, so duplicate ids never get two updates.
                break
            }
        }
    }

    /**
     * Releases the player and resets the active message's row; with force false, a message whose
     * id equals from_user_id is left playing, which lets onAudioClick keep the player when the
     * same audio is tapped again.
     */
    fun stopPlayback(from_user_id: String?, force: Boolean) {
        if (mediaPlayer != null) {
            for (inc in items.size - 1 downTo 0) {
                val i = items.get(inc)
                // Nothing happens when no loaded message matches playingMessageId, so the player
                // is kept in that case.
                if (i.id == playingMessageId) {
                    // This early break leaves the player, handler and playingMessageId untouched.
                    if (!force && i.id == from_user_id) break
                    playbackHandler?.removeCallbacksAndMessages(null)
                    playbackHandler = null
                    playbackProgressTask = null
                    // Duration is read before release because the player cannot be queried
                    // afterwards.
                    val duration = mediaPlayer!!.duration
                    mediaPlayer!!.release()
                    mediaPlayer = null
                    playingMessageId = null
                    // A user-driven stop of audio that had finished preparing resets the label to
                    // the full length, for example 45000 ms gives "🎙 0:45"; forced stops and
                    // preparing messages keep their current label.
                    if (!force && !i.isPreparing) {
                        val cur = (duration * 100).toFloat().roundToInt() / 100 / 1000
                        val direita = if (cur < 10) "0" else ""
                        i.setAudioLabel("🎙 0:$direita$cur")
                    }
                    // The row returns to idle with a zero progress bar, and payload 2 lets the
                    // adapter update it in place.
                    i.isIdle = true
                    i.isPlaying = false
                    i.isPreparing = false
                    i.progress = 0
                    itemAdapter.notifyItemChanged(inc, 2)
                    break
                }
            }
        }
    }

    /**
     * Requests the page before the oldest loaded message, inserts each returned item at the top,
     * and shows the chat once a response parses; buttom chooses whether to scroll to the newest
     * message after each insert.
     */
    fun loadMessages(
        sharedPrefs: SharedPreferences,
        abs_ft: String,
        nome: String,
        id: String,
        buttom: Boolean
    ) {
        // Set before the request so the scroll listener does not start another page while this one
        // is pending.
        isLoading = true
        val map: HashMap<String, String?> = HashMap()
        map["id_face"] = sharedPrefs.getString("user.id", "")
        map["token"] = sharedPrefs.getString("token", "")
        // id_msg carries the oldest loaded message id as the paging cursor, or "0" when the list
        // is empty to ask for the latest page.
        map["id"] = id
        // per page
        map["id_msg"] = if (items.size > 0) items[0].id else "0"
        map["admin"] = "1" // admin params
        // The response is handled in the listener below; failures are routed through
        // ErrorResponseListener set up in postRequest.
        postRequest("/mensagens/mconversa3", map, object : JsonResponseListener {
            override fun onResponse(response: JSONObject) {
                try {
                    // These three values are refreshed on every page and are needed by
                    // sendMessage, the options sheet and the receiver.
                    localName = response.getString("nm")
                    localPhoto = response.getString("ft")
                    idAdmin = response.getString("id_admin")
                    // Each element is inserted at index 0, so the last element ends up first; for
                    // the list to read oldest to newest the array has to come newest first.
                    val orderHistoryArray = response.getJSONArray("itens")
                    // An empty page leaves isLoading true, so upward scrolling stops requesting
                    // more pages.
                    if (orderHistoryArray.length() > 0) {
                        isLoading = false
                        val daFormat: DateFormat =
                            SimpleDateFormat(
                                getString(R.string.data_extenso),
                                Locale.getDefault()
                            )
                        daFormat.timeZone = TimeZone.getDefault()
                        // The date format is built once per page and reused for every item in it.
                        for (j in 0 until orderHistoryArray.length()) {
                            val orderItem = orderHistoryArray.getJSONObject(j)
                            val calcText = orderItem.getString("por")
                            // The check badge is shown on admin-sent messages and on messages
                            // marked verificado "1"; others get 0, meaning no badge.
                            var calcUnread = 0
                            if (calcText == idAdmin || (!orderItem.isNull("verificado") && orderItem.getString(
                                    "verificado"
                                ) == "1")
                            ) calcUnread = R.drawable.check_circle_18
                            // A non-null presente field forces the gift type "3" regardless of
                            // tipo, so its text is rebuilt from the value field.
                            val tipo =
                                if (!orderItem.isNull("presente")) "3" else orderItem.getString("tipo")
                            var text = orderItem.getString("txt")
                            var tipo_int = -1
                            var button = R.string.assinar_mirovan_premium
                            // Admin-sent messages get a code one higher than the same type from
                            // the other side, for example "0" gives 8 instead of 7 and "4" gives
                            // 152 instead of 151; unknown types keep -1 with the premium button.
                            if (orderItem.getString("por") == idAdmin) {
                                /// admin app
                                when (tipo) {
                                    "0" -> tipo_int = 8
                                    "1" -> tipo_int = 18
                                    "2" -> tipo_int = 58
                                    "3" -> {
                                        text = getString(
                                            R.string.enviei_presente_mais_diamantes,
                                            orderItem.getString("value")
                                        )
                                        tipo_int = 68
                                    }

                                    "4" -> {
                                        text = getString(R.string.chamada_de_video)
                                        tipo_int = 152
                                        button = R.string.chamar_novamente
                                    }

                                    "5" -> {
                                        text = getString(R.string.ligacao_de_audio)
                                        tipo_int = 162
                                        button = R.string.chamar_novamente
                                    }

                                    "6" -> {
                                        tipo_int = 102
                                        button = R.string.adquirir_creditos
                                    }

                                    "7" -> {
                                        //assine premium
                                        tipo_int = 112
                                    }

                                    "8" -> tipo_int = 48
                                    "9" -> {
                                        tipo_int = 122
                                        button = R.string.avaliar_agora
                                    }

                                    "10" -> {
                                        tipo_int = 132
                                        button = R.string.editar_perfil
                                    }

                                    "11" -> {
                                        tipo_int = 142
                                        button = R.string.alterar_localizacao
                                    }

                                    "12" -> {
                                        text = getString(R.string.mensagem_apagada_chat)
                                        tipo_int = 78
                                    }
                                }
                            } else {
                                //// client app
                                when (tipo) {
                                    "0" -> tipo_int = 7
                                    "1" -> tipo_int = 17
                                    "2" -> tipo_int = 57
                                    "3" -> {
                                        text = getString(
                                            R.string.enviei_presente_mais_diamantes,
                                            orderItem.getString("value")
                                        )
                                        tipo_int = 67
                                    }

                                    "4" -> {
                                        text = getString(R.string.chamada_de_video)
                                        tipo_int = 151
                                        button = R.string.atender_ligacao
                                    }

                                    "5" -> {
                                        text = getString(R.string.ligacao_de_audio)
                                        tipo_int = 161
                                        button = R.string.atender_ligacao
                                    }

                                    "6" -> {
                                        tipo_int = 101
                                        button = R.string.adquirir_creditos
                                    }

                                    "7" -> {
                                        //assine premium
                                        tipo_int = 111
                                    }

                                    "8" -> tipo_int = 47
                                    "9" -> {
                                        tipo_int = 121
                                        button = R.string.avaliar_agora
                                    }

                                    "10" -> {
                                        tipo_int = 131
                                        button = R.string.editar_perfil
                                    }

                                    "11" -> {
                                        tipo_int = 141
                                        button = R.string.alterar_localizacao
                                    }

                                    "12" -> {
                                        text = getString(R.string.mensagem_apagada_chat)
                                        tipo_int = 77
                                    }
                                }
                            }
                            // Admin messages use the admin's own name and photo, others use the
                            // conversation's name and the abs_ft photo; the hr field holds
                            // seconds, so 90 becomes 90000 ms before formatting.
                            items.add(
                                0, GroupMessagesItem(
                                    tipo_int,
                                    orderItem.getString("id"),
                                    orderItem.getString("por"),
                                    text,
                                    button,
                                    if (orderItem.getString("por") == idAdmin) localPhoto else abs_ft,
                                    localPhoto,
                                    orderItem.getString("por"),
                                    if (orderItem.getString("por") == idAdmin) localName else nome,
                                    orderItem.getString("url"),
                                    true,
                                    false,
                                    daFormat.format(Date(orderItem.getString("hr").toLong() * 1000)),
                                    calcUnread
                                )
                            )
                            // Notifying index 0 for each insert keeps the adapter in step with the
                            // list one item at a time.
                            itemAdapter.j(0)
                            // Only the first load scrolls to the end; paging keeps the user's
                            // position.
                            if (buttom) binding.recyclerView.h0(items.size - 1)
                        }
                    }
                    // The chat is revealed after any response that parses, including an empty
                    // page.
                    binding.loadingLayout.visibility = View.GONE
                    binding.chatLayout.visibility = View.VISIBLE
                } catch (e: Exception) {
                    // A parse error is recorded and stops the loop, so items already inserted stay
                    // and the loading view may remain visible.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        })
    }

    /**
     * Shows the message at once with id "0" and the admin's name and photo, then posts it; the
     * server's id replaces "0" when the response arrives.
     */
    fun sendMessage(
        sharedPrefs: SharedPreferences,
        id: String,
        defaultText: String?,
        fixedMsg: String
    ) {
        // iconResId receives the message type code and iconTipo the button string; fixedMsg values
        // match admin-sent codes in loadMessages, for example "6" gives 102 with the credits
        // button, and other values keep -1 and 0.
        var iconResId = -1
        var iconTipo = 0
        when (fixedMsg) {
            "0" -> iconResId = 8
            "6" -> {
                iconResId = 102
                iconTipo = R.string.adquirir_creditos
            }

            "7" -> {
                iconResId = 112
                iconTipo = R.string.assinar_mirovan_premium
            }

            "9" -> {
                iconResId = 122
                iconTipo = R.string.avaliar_agora
            }

            "10" -> {
                iconResId = 132
                iconTipo = R.string.editar_perfil
            }

            "11" -> {
                iconResId = 142
                iconTipo = R.string.alterar_localizacao
            }
        }
        // Typed text wins over defaultText; blank input falls back to defaultText, which may be
        // null.
        val enviado = if (binding.messageInput.text.toString().trim().isNotEmpty())
            binding.messageInput.text.toString().trim()
        else defaultText
        val map: HashMap<String, String?> = HashMap()
        map["txt"] = enviado
        val daFormat = SimpleDateFormat(getString(R.string.data_extenso), Locale.getDefault())
        daFormat.timeZone = TimeZone.getDefault()
        // The item is always marked with the check badge, as admin-sent messages are in
        // loadMessages.
        val gm = GroupMessagesItem(
            iconResId,
            "0",
            idAdmin,
            enviado,
            iconTipo,
            localPhoto,
            localPhoto,
            idAdmin,
            localName,
            null,
            true,
            false,
            daFormat.format(Date()),
            R.drawable.check_circle_18
        )
        // Appended and scrolled to before the request starts, so the message appears even while
        // the network call is pending.
        items.add(gm)
        itemAdapter.j(items.size - 1)
        binding.recyclerView.h0(items.size - 1)
        // The !! throws only if the stored id is absent entirely, since the default is an empty
        // string.
        map["id_face"] = sharedPrefs.getString("user.id", "")!!
        map["token"] = sharedPrefs.getString("token", "")
        map["id"] = id
        map["admin"] = "1" // ADMIN PARAM
        map["fixed_msg"] = fixedMsg
        // The reply only updates the id; until then the message keeps id "0", which the options
        // sheet treats as not deletable.
        postRequest("/mensagens/menviarconversa", map, object : JsonResponseListener {
            override fun onResponse(response: JSONObject) {
                // The item object is updated in place, so no row notification is sent for the new
                // id.
                gm.id = response.getString("id_message")
            }
        })
        // clear the input field
        binding.messageInput.setText("")
    }

    /**
     * Sends a form-style request to the app's base address plus the given path and hands parsed
     * JSON to the listener.
     */
    fun postRequest(
        url: String,
        map: HashMap<String, String?>,
        jsonListener: JsonResponseListener
    ) {
        // ErrorResponseListener gets the path, parameters and listener so it has what it needs to
        // repeat the same call.
        val jsonRequest = ApiRequest(
            getString(R.string.app_url) + url,
            map,
            SuccessListener(5, this, jsonListener),
            ErrorResponseListener(url, this, map, jsonListener, 1)
        ).apply {
            // This tag is what onDestroy uses to cancel pending requests.
            setTag("ChatAdminActivity")
            // The retry policy is built with a timeout value of 30000.
            setRetryPolicy(TimeoutRetryPolicy(30000))
        }
        // Reading value here creates the queue on the first request.
        requestQueue.value.add(jsonRequest)
    }

    /**
     * Called when the list reaches its last item or through the new-messages button listener,
     * which receives this conversation id.
     */
    fun clearNewMessages(id: String) {
        // remove the button
        binding.fabNewMessages.setClickable(false)
        // The button is faded out and made unclickable rather than removed, so the receiver can
        // fade it back in.
        binding.fabNewMessages.animate().alpha(0f)
        newMessageCount = 0
        // cancel the notification
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cancel only removes a notification posted with the same tag, here the conversation id,
        // and the same id 1.
        notificationManager.cancel(id, 1)
    }
}
