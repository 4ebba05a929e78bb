/*
 * Shows an admin-side chat with one remote conversation: it loads history by form POST, appends
 * messages pushed as socket events and sends fixed quick messages, all into the single messages
 * list that FeedAdapter renders. Every change to that list is followed by a notify call on
 * itemAdapter so the RecyclerView matches it. Voice playback is tracked by mediaPlayer,
 * progressHandler, progressRunnable and playingMessageId together; updateProgress advances it once
 * a second. Those four are cleared together by stopPlayback, a remote deletion, the back press and
 * onDestroy. Requests go through postRequest tagged with logTag, which onDestroy cancels.
 */
package com.mirovan.ui.activity

import app.ui.actions.ActionHandler
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ActionRunnable
import app.ui.callbacks.BlockListCallback
import app.ui.callbacks.ChatInputWatcher
import app.ui.callbacks.ChatSendClickListener
import app.ui.callbacks.JsonCallback
import app.ui.callbacks.JsonResponseHandler2
import app.api.ApiClientFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.callbacks.ChatAdminLoadCallback
import app.ui.callbacks.ChatLazyProvider
import app.model.GroupMessagesItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.ellazo.ApiClient
import databinding.AdminChatBinding
import app.databinding.DialogBinding
import app.util.ResultUtils
import org.json.JSONObject
import scroll.ScrollHandler
import app.ui.adapter.ClickDispatcher
import app.ui.adapter.FeedAdapter
import app.ui.adapter.InsetsPaddingListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChatAdminActivity : AppCompatActivity() {

    lateinit var binding: AdminChatBinding

    lateinit var nameAdmin: String
    lateinit var photoAdmin: String
    lateinit var idAdmin: String
    lateinit var remoteId: String
    lateinit var remoteName: String
    lateinit var remotePhoto: String
    lateinit var itemAdapter: FeedAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Counts messages that arrived while the list was not showing its last item; it is shown on
     * scrollDownFab and reset to zero in dismissNotification.
     */
    var unreadCount: Int = 0
    /**
     * Set to true at the start of every loadConversation call, whether or not the load succeeds.
     */
    var initialLoadDone: Boolean = false
    /**
     * Non-null only while a voice message is playing; playingMessageId names the list item it
     * belongs to.
     */
    var mediaPlayer: MediaPlayer? = null
    var progressHandler: Handler? = null
    var progressRunnable: ActionRunnable? = null
    var playingMessageId: String? = null
    /**
     * Simple class name, used both as the request tag in postRequest and in onDestroy's
     * cancelByTag, so the two must stay the same value.
     */
    val logTag = StringBuilder(ChatAdminActivity::class.java.simpleName).toString()
    /**
     * Read for the "user.id" and "token" keys, which are added to every request this screen sends.
     */
    val userPrefs: SharedPreferences by lazy {
        ChatLazyProvider(this, 0).invoke() as SharedPreferences
    }
    val cacheHelper: ApiClientFactory by lazy {
        ChatLazyProvider(this, 1).invoke() as ApiClientFactory
    }
    @JvmField
    var pendingText: String = ""
    /**
     * Backing list shared with itemAdapter; index 0 is the oldest loaded message and new items are
     * appended at the end.
     */
    val messages: ArrayList<GroupMessagesItem> = ArrayList()
    /**
     * Stops the current voice message and resets its row. Without force, a call for the message
     * already playing leaves playback running. With force, the row text keeps the last position
     * shown. Otherwise the text is reset to the full length, e.g. duration 7000 ms gives 7 and
     * "0:07". Returns early when nothing is playing or the playing item is no longer in the list.
     */
    fun stopPlayback(messageId: String?, force: Boolean) {
        val player = mediaPlayer ?: return
        // Searches from the end for the row of the playing message, not the messageId argument,
        // which only decides whether to keep playing.
        val index =
            messages.indexOfLast { it.idMessage == playingMessageId }
        if (index == -1) return
        val item = messages[index]

        if (!force && item.idMessage == messageId) return

        // Pending progress ticks are removed before release so updateProgress is not posted again
        // against a released player.
        progressHandler?.removeCallbacksAndMessages(null)
        progressHandler = null
        progressRunnable = null
        // Duration is read before release, because the player cannot be queried afterwards.
        val totalDuration = player.duration
        player.release()
        mediaPlayer = null
        playingMessageId = null
        if (!force && !item.isVisibleAudioLoad) {
            val display = (totalDuration * 100) / 100 / 1000
            val secondToken = if (display < 10) "0" else ""
            item.setText("\uD83C\uDF99 0:$secondToken$display")
        }
        item.isVisibleAudioPlay = true
        item.isVisibleAudioPause = false
        item.isVisibleAudioLoad = false
        item.progress = 0
        // Payload 2 asks the adapter for a partial rebind of the audio controls instead of a full
        // rebind of the row.
        itemAdapter.notifyItemChanged(index, 2)
    }
    fun showErrorDialog() {
        // A dialog cannot be shown on a window that is going away, so the call is ignored once the
        // activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        val errorDialog = BottomSheetDialog(this)
        val dialogBinding = DialogBinding.inflate(layoutInflater)
        errorDialog.setContentView(dialogBinding.root)
        dialogBinding.icon.setImageResource(2131165311)
        dialogBinding.icon.visibility = 0
        dialogBinding.title.setText(2131951683)
        dialogBinding.message.setText(2131952248)
        dialogBinding.positiveButton.setText(2131952111)
        dialogBinding.positiveButton.setOnClickListener(ClickDispatcher(16, errorDialog, this))
        errorDialog.show()
    }
    /**
     * Wraps the caller's callback in JsonResponseHandler2 and enqueues a form POST tagged with
     * logTag, so onDestroy can cancel it.
     */
    fun postRequest(path: String, params: HashMap<String, String>, callback: (Any?) -> Any?) {
        val handler = JsonResponseHandler2(this, path, params, callback, 6)
        val tag = logTag
        ApiClient.enqueuePostForm(tag, path, params, handler)
    }
    /**
     * Handles "message.received" by appending a new row and "message.deleted" by turning an
     * existing row into a deleted placeholder. Events with any other code, or missing required
     * keys, are ignored. Exceptions are recorded to Crashlytics and not rethrown.
     */
    fun handleSocketEvent(event: JSONObject) {
        if (!event.has("messageCode")) return
        if (event.getString("messageCode") == "message.received") {
            try {
                // All six keys must be present; the return leaves the whole method, so a partial
                // event adds nothing.
                if (!event.has("id") || !event.has("type") ||
                    !event.has("id_message") || !event.has("name") ||
                    !event.has("photo") || !event.has("txt")
                ) return
                var messageContent = event.getString("txt")
                val messageType: Int
                val messageSubType: Int
                // Resolves the list view type and the title resource for the received type code
                when (event.getString("type").toString()) {
                    "0" -> {
                        messageType = 7
                        messageSubType = 2131951674
                    }
                    "1" -> {
                        messageType = 17
                        messageSubType = 2131951674
                    }
                    "2" -> {
                        messageType = 57
                        messageSubType = 2131951674
                    }
                    "3" -> {
                        messageType = 67
                        messageSubType = 2131951674
                    }
                    "4" -> {
                        // Types 4 and 5 display a fixed string resource in place of the sent txt.
                        messageContent = getString(2131951721)
                        messageType = 151
                        messageSubType = 2131951676
                    }
                    "5" -> {
                        messageContent = getString(2131951946)
                        messageType = 161
                        messageSubType = 2131951676
                    }
                    "6" -> {
                        messageType = 101
                        messageSubType = 2131951655
                    }
                    "7" -> {
                        messageType = 111
                        messageSubType = 2131951674
                    }
                    "8" -> {
                        messageType = 47
                        messageSubType = 2131951674
                    }
                    "9" -> {
                        messageType = 121
                        messageSubType = 2131951682
                    }
                    "10" -> {
                        messageType = 131
                        messageSubType = 2131951847
                    }
                    "11" -> {
                        messageType = 141
                        messageSubType = 2131951662
                    }
                    "13" -> {
                        messageType = 171
                        messageSubType = 2131952089
                    }
                    else -> {
                        // Unknown type codes still get a row, with view type -1.
                        messageType = -1
                        messageSubType = 2131951674
                    }
                }
                // The timestamp is the local receive time in the default time zone, not a time
                // sent by the server.
                val dateFormat = java.text.SimpleDateFormat(getString(2131951815), java.util.Locale.getDefault()).apply {
                    timeZone = java.util.TimeZone.getDefault()
                }
                val incomingChat = GroupMessagesItem(
                    messageType,
                    event.getString("id_message"),
                    event.getString("id"),
                    messageContent.toString(),
                    messageSubType,
                    event.getString("photo"),
                    photoAdmin,
                    event.getString("id"),
                    event.getString("name"),
                    if (event.has("url")) event.getString("url") else null,
                    true,
                    false,
                    dateFormat.format(java.util.Date()),
                    if (event.has("verified")) 2131165357 else 0,
                    null,
                    null
                )
                messages.add(incomingChat)
                itemAdapter.notifyItemInserted(messages.size - 1)
                // Auto-scrolls only when the previous last row was visible: with 10 messages
                // before and 11 now, a last visible position of 9 equals 11 - 2. Otherwise the row
                // is counted as unread and the scroll button is shown.
                if (layoutManager.findLastVisibleItemPosition() == messages.size - 2) {
                    binding.messageList.scrollToPosition(messages.size - 1)
                } else {
                    unreadCount++
                    binding.scrollDownFab.text = unreadCount.toString()
                    binding.scrollDownFab.isClickable = true
                    binding.scrollDownFab.animate().alpha(1f)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else if (event.getString("messageCode") == "message.deleted") {
            try {
                if (!event.has("id_message")) return

                val targetIndex = messages
                    .indexOfLast { it.idMessage == event.getString("id_message").toString() }
                if (targetIndex == -1) return

                val targetItem = messages[targetIndex]
                // If the deleted message is playing, playback is torn down without stopPlayback,
                // since its text is about to be replaced anyway.
                if (targetItem.idMessage == playingMessageId) {
                    playingMessageId = null
                    progressHandler?.removeCallbacksAndMessages(null)
                    progressHandler = null
                    progressRunnable = null
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
                // 78 marks a deleted message sent by this admin and 77 one from the other side, so
                // each keeps its side in the list.
                targetItem.type = if (targetItem.fromId == idAdmin) 78 else 77
                targetItem.setText(getString(2131951996))
                itemAdapter.notifyItemChanged(targetIndex)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
    /**
     * Hides the scroll button, clears the unread count and cancels the system notification posted
     * with this tag and id 1.
     */
    fun dismissNotification(notificationTag: String) {
        binding.scrollDownFab.isClickable = false
        binding.scrollDownFab.animate().alpha(0f)
        unreadCount = 0
        (getSystemService("notification") as NotificationManager).cancel(notificationTag, 1)
    }
    /**
     * Requests the conversation with admin set to "1". id_msg carries the id of the first message
     * in the list, or "0" when the list is empty. The response is handled by ChatAdminLoadCallback
     * with the given avatar, name and initial-load flag.
     */
    fun loadConversation(avatarUrl: String, displayName: String, conversationId: String, isInitialLoad: Boolean) {
        initialLoadDone = true
        val requestParams = HashMap<String, String>()
        requestParams.put("id_face", userPrefs.getString("user.id", "")!!)
        requestParams["token"] = userPrefs.getString("token", "")!!
        requestParams.put("id", conversationId)
        requestParams.put("id_msg", if (messages.size > 0) messages[0].idMessage.toString() else "0")
        requestParams.put("admin", "1")
        postRequest(
            "/mensagens/mconversa3",
            requestParams,
            ChatAdminLoadCallback(this, avatarUrl, displayName, isInitialLoad)
        )
    }
    /**
     * Sends a fixed message of the given code and shows it right away as a pending row with id
     * "0". The outgoing view type is the incoming one plus 1, e.g. code 6 gives 102 here and 101
     * in handleSocketEvent. JsonCallback receives that same item object along with the server
     * reply.
     */
    fun sendQuickMessage(fixedType: Int, conversationId: String, fallbackText: String) {
        val messageType: Int
        val messageSubType: Int
        val finalText: String

        when (fixedType) {
            0 -> {
                messageType = 8
                messageSubType = 0
            }
            9 -> {
                messageType = 122
                messageSubType = 2131951682
            }
            10 -> {
                messageType = 132
                messageSubType = 2131951847
            }
            11 -> {
                messageType = 142
                messageSubType = 2131951662
            }
            13 -> {
                messageType = 172
                messageSubType = 2131952089
            }
            6 -> {
                messageType = 102
                messageSubType = 2131951655
            }
            7 -> {
                messageType = 112
                messageSubType = 2131951674
            }
            else -> {
                messageType = -1
                messageSubType = 0
            }
        }

        // Trimmed input text takes priority; fallbackText is used only when the input is blank.
        finalText = if (binding.messageInput.text.toString().trim().isNotEmpty()) {
            binding.messageInput.text.toString().trim()
        } else {
            fallbackText
        }

        val requestParams = HashMap<String, String>().apply {
            put("txt", finalText)
        }

        val now = SimpleDateFormat(getString(2131951815), Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }

        val pendingMessage = GroupMessagesItem(
            messageType,
            "0",
            idAdmin,
            finalText,
            messageSubType,
            photoAdmin,
            photoAdmin,
            idAdmin,
            nameAdmin,
            null,
            true,
            false,
            now.format(Date()),
            2131165357,
            null,
            null
        )
        // The row is added and scrolled to before the request is sent, so it appears without
        // waiting for the server.
        messages.add(pendingMessage)
        itemAdapter.notifyItemInserted(messages.size - 1)
        binding.messageList.scrollToPosition(messages.size - 1)

        requestParams.put("id_face", userPrefs.getString("user.id", "")!!)
        requestParams.put("token", userPrefs.getString("token", "")!!)
        requestParams.put("id", conversationId)
        requestParams.put("admin", "1")
        requestParams.put("fixed_msg", fixedType.toString())

        postRequest(
            "/mensagens/menviarconversa", 
            requestParams, 
            JsonCallback(2, this, pendingMessage)
        )
        // The input is cleared only after finalText was taken from it and the request was
        // enqueued.
        binding.messageInput.text.clear()
    }
    /**
     * Called once a second for the playing item; mediaPlayer and progressHandler must be non-null
     * here. Example: position 4500 ms of 9000 ms gives progress 50 and text "0:04". At the end, or
     * with a duration of zero or less, it force-stops instead of posting again.
     */
    fun updateProgress(item: GroupMessagesItem) {
        val index = messages.indexOf(item)
        if (index == -1) return

        // Throws if playback was released without the pending ticks being removed first.
        val p = mediaPlayer!!

        val duration = p.duration
        val currentPosition = p.currentPosition
        if (currentPosition >= duration || duration <= 0) {
            return stopPlayback(null, true)
        }
        else {
            item.progress = currentPosition * 100 / duration
            val currentTimeSeconds = (currentPosition * 100) / 100 / 1000

            val position = "${if (currentTimeSeconds < 10) "0" else ""}$currentTimeSeconds"
            item.setText("🎙 0:$position")
            itemAdapter.notifyItemChanged(index, 2)
            // Re-posts the same runnable, which keeps the one-second loop going until stopPlayback
            // removes it.
            progressHandler!!.postDelayed(progressRunnable!!, 1000)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = AdminChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Applies window insets as padding, needed because enableEdgeToEdge lets content draw
        // under the system bars.
        val listener = InsetsPaddingListener(11)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, listener)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Missing extras become empty strings, so the later comparison and requests never see
        // null.
        remoteId = intent.getStringExtra("id_cv")?:""
        remoteName = intent.getStringExtra("nome")?:""
        remotePhoto = intent.getStringExtra("abs_ft")?:""
        supportActionBar?.setTitle(remoteName)

        // The list, adapter, listeners and first load are set up only when the stored user id
        // differs from remoteId; otherwise layoutManager and itemAdapter stay unassigned.
        if (userPrefs.getString("user.id", "") != remoteId) {
            binding.sendButton.setOnClickListener(ChatSendClickListener(this, 0))
            binding.messageInput.addTextChangedListener(ChatInputWatcher(this, 1))
            layoutManager = LinearLayoutManager(this)
            binding.messageList.setLayoutManager(layoutManager)
            itemAdapter = FeedAdapter(messages, ActionHandler(this, 14))
            binding.messageList.setAdapter(itemAdapter)
            binding.messageList.addOnScrollListener(ScrollHandler(this, 2))
            binding.scrollDownFab.setOnClickListener(ChatSendClickListener(this, 1))
            loadConversation(remotePhoto, remoteName, remoteId, true)
        }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Playback stops before the screen closes, as in onDestroy.
                progressHandler?.removeCallbacksAndMessages(null)
                progressHandler = null
                progressRunnable = null
                mediaPlayer?.release()
                mediaPlayer = null
                // finish() is called directly, so the default back behaviour does not run as well.
                finish()
            }
        })
    }
    override fun onDestroy() {
        // Cancels requests enqueued by postRequest under the same tag.
        ApiClient.cancelByTag(logTag)
        progressHandler?.removeCallbacksAndMessages(null)
        progressHandler = null
        progressRunnable = null
        mediaPlayer?.release()
        mediaPlayer = null
        // Accessing cacheHelper here runs its lazy initializer first if nothing used it earlier.
        cacheHelper.release()
        super.onDestroy()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623938, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button closes the screen at any time, even while the loading indicator is
        // visible.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Every other menu item is ignored while a request shows the loading indicator; the user
        // gets a toast and the item goes on to the superclass.
        if (binding.loadingIndicator.visibility != View.VISIBLE) {
            when (item.itemId) {
                2131296443 -> {
                    ResultUtils.openProfile(this, idAdmin, nameAdmin, photoAdmin)
                    return true
                }
                2131296791 -> {
                    if (binding.loadingIndicator.visibility == View.VISIBLE) {
                        Toast.makeText(this, 2131952143, Toast.LENGTH_SHORT).show()
                        return true
                    }
                    // The indicator is shown before the request, which also makes the check above
                    // turn away other menu actions meanwhile.
                    binding.loadingIndicator.visibility = View.VISIBLE
                    val requestParams = HashMap<String, String>()
                    requestParams.put("meuid", userPrefs.getString("user.id", "")!!)
                    requestParams["token"] = userPrefs.getString("token", "")!!
                    requestParams.put("id", remoteId)
                    postRequest(
                        "/mensagens/mfixedmessages",
                        requestParams,
                        BlockListCallback(this, remoteId, remoteName, remotePhoto,  1)
                    )
                    return true
                }
                2131297036 -> {
                    val profileArgs = Bundle()
                    // Opens ProfileActivity for the remote side of the conversation, passed as
                    // id_perfil and nm_perfil.
                    profileArgs.putString("id_perfil", remoteId)
                    profileArgs.putString("nm_perfil", remoteName)
                    val intent = Intent(this, ProfileActivity::class.java)
                    startActivity(intent.putExtras(profileArgs))
                    return true
                }
                2131296456 -> {
                    val denounceArgs = Bundle()
                    // DenounceActivity gets the same two extras as the profile screen.
                    denounceArgs.putString("id_perfil", remoteId)
                    denounceArgs.putString("nm_perfil", remoteName)
                    val intent = Intent(this, DenounceActivity::class.java)
                    startActivity(intent.putExtras(denounceArgs))
                    return true
                }
            }
        } else {
            Toast.makeText(this, 2131951932, Toast.LENGTH_SHORT).show()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val INITIAL_COUNT = 0
    }
}
