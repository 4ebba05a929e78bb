/*
 * Runs a live video room screen, with its state filled from a server JSON object and its updates
 * carried by a socket client. onCreate builds the view binding and the pager. handleInfo then
 * reads the room fields, builds the streams list and its remoteViewAdapter, and starts the socket
 * task. Socket callbacks hand their work to runnables on the UI thread. User actions reach the
 * server in two ways: request posts form maps to paths under the app_url string, and sendEvent
 * pushes Base64-encoded JSON through the socket. The streams and waitingUsers lists are kept in
 * step with their adapters by index, and the destroyed flag stops dialogs and callbacks once
 * teardown has begun.
 */
package com.mirovan

import adapters.FreePointsAdapter
import adapters.MenuAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.b_2
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callbacks.JsonCallback
import callbacks.SocketListener
import com.google.android.material.snackbar.SnackbarContentLayout
import errors.RequestErrorListener
import fragments.LiveVideoMessagesFragment
import h0.m_2
import handlers.StreamRunnable
import hb.e_2
import i.o_2
import listbinding.FreePointsBinding
import live.ActivityClickListener
import live.ConfirmClickListener
import live.DialogActionListener
import live.DialogCloseListener
import live.DialogItemListener
import live.DismissClickListener
import live.LazyProvider
import live.LivePagerAdapter
import live.ModerationCallback
import live.PageCallback
import live.PagingScrollListener
import live.PermissionClickListener
import live.PinClickListener
import live.RequestCallback
import live.ResponseListener
import live.StreamClickListener
import live.UserRunnable
import models.GiftItem
import models.MenuItem
import models.StreamItem
import models.WaitingUser
import network.ApiRequest
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import results.ActivityResultHandler
import runnables.JsonRunnable
import socket.SocketClient
import socket.SocketSession
import tasks.SocketTask
import utils.PreferenceUtils
import v4.f_2
import viewbinding.LiveVideoBinding
import views.ActivityRunnable
import views.UserMenuBinding

/**
 * The activity implements SocketListener, so the socket client calls the five overrides near the
 * end of the class; stream methods need remoteViewAdapter, which handleInfo sets, so they must not
 * run before it.
 */
class LiveVideoActivity : o_2(), SocketListener {

    /**
     * Holds the layout of the wait-list dialog; removeWaiting and addWaiting write its title
     * whenever waitListDialog is non-null, so it must be assigned before that dialog field is set.
     */
    lateinit var bindingWaitList: FreePointsBinding

    /**
     * Built in handleInfo over the same streams list, so positions passed to it by removeStream
     * and addStream match indices in streams.
     */
    lateinit var remoteViewAdapter: FreePointsAdapter

    /**
     * Nullable: removeWaiting and addWaiting update the dialog only while this holds a value.
     */
    var waitListDialog: e_2? = null

    /**
     * When null, waiting-list changes still update waitingUsers and the badge, but no adapter is
     * told about them.
     */
    var waitListAdapter: FreePointsAdapter? = null

    /**
     * Set first in onDestroy so that socket callbacks and dialog builders that run during teardown
     * see it and do nothing.
     */
    var destroyed = false

    // INDICA SE O USUARIO TEM PERMISSAO DE ADMINISTRADOR
    var isAdmin = false

    // CONTROLA A PAGINACAO DA LISTA DE USUARIOS ONLINE
    var page = 0

    /**
     * Read in handleInfo as true when the "super_admin" key is present and not null.
     */
    var isSuperAdmin = false

    /**
     * True when handleInfo finds a non-null "hidden" key; onModerationAction takes a separate
     * parameter with the same name.
     */
    var hidden = false

    lateinit var binding: LiveVideoBinding

    lateinit var liveVideoMessagesFragment: LiveVideoMessagesFragment

    // PERMITE ENVIAR E RECEBER MENSAGENS
    var socketStarted = false

    /**
     * Cleared by loadMore while a page is being fetched, and set back to true by showOnlineUsers
     * when the online list opens.
     */
    var canLoadMore = true

    // USUARIOS AGUARDANDO ACEITACAO
    val waitingUsers = ArrayList<WaitingUser>()

    // USUARIOS EM LIVE VIDEO
    val streams = ArrayList<StreamItem>()

    // MENSAGEM DE AVISO
    var warningMessage = ""

    // CONTROLE DO MENU DE ACESSO DE AUDIO E VIDEO
    var micMode = 1

    // QUANTIDADE MAXIMA DE PARTICIPANTES QUE A RODA TEM SUPORTE
    var maxGuests = 2

    // ID DO GRUPO A SER ACESSADO
    var groupId = "0"

    // ID DO PERFIL DO ANFITRIAO
    var hostId = ""

    // CANAL ID PARA VIDEOCHAMADA
    var channel = ""

    // TOKEN AUTORIZACAO PARA ACESSAR A VIDEOCHAMADA
    var liveToken = ""

    // ID SOCKET ADQUIRIDO
    var connectionId = ""

    // ID STREAM ADQUIRIDO
    var streamId = ""

    // ARMAZENADA FOTO DO PERFIL
    var photo = ""

    val permissionLauncher = x(ActivityResultHandler(this, 20), g.b_2())

    /**
     * Resolved on first access through LazyProvider with selector 2; getPrefs casts the value to
     * SharedPreferences.
     */
    val sharedPreferences = lazy(LazyProvider(this, 2))

    /**
     * Set when the activity object is built, so the first sendChat measures the gap from
     * construction rather than from an earlier message.
     */
    var lastMessageTime = SystemClock.elapsedRealtime()

    /**
     * Resolved lazily with selector 0; request adds each ApiRequest to it, and onDestroy passes it
     * the same "LiveVideoActivity" tag that request writes into apiRequest.v.
     */
    val requestQueue = lazy(LazyProvider(this, 0))

    /**
     * Resolved lazily with selector 1; every socket use goes through getSocket, which casts the
     * value to SocketClient.
     */
    val socketClient = lazy(LazyProvider(this, 1))

    /**
     * Inflates the layout and finds five views in a fixed order: loading, recyclerView,
     * surfaceView, tv_fixed, then viewPager2. It builds the binding only when all five are found.
     * Otherwise it throws a NullPointerException that names the first view it could not find.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val view = layoutInflater.inflate(R.layout.fragment_swipe_live, null, false)
        // missingId is moved to the next ID before each lookup, so it always holds the view being
        // looked for; if the surfaceView lookup returns null, for example, the message names
        // R.id.surfaceView.
        var missingId = R.id.loading
        val loading = com.facebook.imagepipeline.nativecode.b_2.o(view, R.id.loading) as RelativeLayout?
        if (loading != null) {
            missingId = R.id.recyclerView
            val recyclerView = com.facebook.imagepipeline.nativecode.b_2.o(view, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.surfaceView
                val surfaceView =
                    com.facebook.imagepipeline.nativecode.b_2.o(view, R.id.surfaceView) as SurfaceViewRenderer?
                if (surfaceView != null) {
                    missingId = R.id.tv_fixed
                    val tvFixed = com.facebook.imagepipeline.nativecode.b_2.o(view, R.id.tv_fixed) as TextView?
                    if (tvFixed != null) {
                        missingId = R.id.viewPager2
                        val viewPager2 =
                            com.facebook.imagepipeline.nativecode.b_2.o(view, R.id.viewPager2) as ViewPager2?
                        if (viewPager2 != null) {
                            binding = LiveVideoBinding(
                                view as RelativeLayout, loading, recyclerView, surfaceView, tvFixed, viewPager2, 8
                            )
                            setContentView(binding.root)

                            // The !! throws when the activity was started without extras; the same
                            // bundle is handed to LivePagerAdapter.
                            val bundle2 = intent.extras!!
                            // When the extras have no "id_perfil", the host is taken to be the
                            // current user, so hostId == getUserId() and the code follows the host
                            // branches.
                            hostId = bundle2.getString("id_perfil", getUserId())

                            (binding.viewPager2 as ViewPager2).offscreenPageLimit = 2
                            (binding.viewPager2 as ViewPager2).adapter =
                                LivePagerAdapter(this, supportFragmentManager, lifecycle, bundle2)

                            // POSICAO CHAT CENTRALIZADO
                            (binding.viewPager2 as ViewPager2).setCurrentItem(1, false)

                            (binding.tvFixed as TextView).setOnClickListener(ActivityClickListener(this, 0))

                            // Turns the speakerphone on and the audio mode to in-communication for
                            // the whole screen; onDestroy undoes both.
                            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            audioManager.setSpeakerphoneOn(true)
                            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                            // Returns before the throw below, which is reached only when a lookup
                            // fails.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Only after handleInfo has started the socket, re-enables the local video track when the
     * camera is not reported on. For the host this is unconditional. For anyone else it happens
     * only when they have their own entry in streams with type 3.
     */
    public override fun onResume() {
        super.onResume()
        if (socketStarted) {
            val socketSession = getSocket().session
            val mUserId = getUserId()

            if (hostId == mUserId) {
                if (socketSession.isCameraOn()) {
                    return
                }
            } else {
                // A non-host with no entry of their own in streams returns here and leaves the
                // track as it is.
                val streamIndex = indexOfStream(mUserId)
                if (streamIndex <= -1) {
                    return
                }
                val mStreamItem = streams[streamIndex]
                if (mStreamItem.type != 3 || socketSession.isCameraOn()) {
                    return
                }
            }
            socketSession.videoTrack.setEnabled(true)
        }
    }

    /**
     * Turns the local video track off while the screen is paused. It skips this when the activity
     * is finishing, because onDestroy then disconnects the socket anyway.
     */
    public override fun onPause() {
        if (!isFinishing() && socketStarted) {
            val socketSession = getSocket().session
            if (socketSession.isCameraOn()) {
                socketSession.videoTrack.setEnabled(false)
            }
        }
        super.onPause()
    }

    public override fun onDestroy() {
        // Set before the network and socket teardown so any callback that comes during it is
        // dropped.
        destroyed = true

        // CANCELA REQUISICOES DE ROTA
        (requestQueue.value as l4.l_2).b("LiveVideoActivity")

        // Disconnects only if handleInfo got as far as starting the socket; otherwise no
        // connection was opened.
        if (socketStarted) {
            getSocket().disconnect()
        }

        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setSpeakerphoneOn(false)
        audioManager.setMode(AudioManager.MODE_NORMAL)

        super.onDestroy()
    }

    /**
     * Shows an admin action locally and sends it to the room. The string resource is formatted
     * with the target name and then the current user's stored name. The event carries id, name and
     * name_admin under the message code str3. parseAnnounce reads these same three keys back.
     */
    fun announce(i: Int, str: String, str2: String, str3: String) {
        val string = getPrefs().getString(
            "user.name", ""
        )
        val jSONObject = JSONObject()
        jSONObject.put("id", str)
        jSONObject.put("name", str2)
        jSONObject.put("name_admin", string)
        addMessage(
            2,
            null,
            null,
            null,
            getString(i, str2, string),
            R.color.colorLiveAlertMessage,
            null,
            true
        )
        sendEvent(str3, jSONObject)
    }

    /**
     * Runs a moderation code first locally and then on the server. Code "6" removes the user's
     * stream and list entry and announces "user.banned". Code "12" shows a sending toast only when
     * hidden is true. Code "31" shows a report toast. Any other code skips the local step. Every
     * code is then posted to /grupos/macao.
     */
    fun onModerationAction(
        userId: String,
        str: String,
        code: String,
        map: HashMap<String, String>?,
        hidden: Boolean
    ) {
        when (code) {
            "6" -> {
                closeRoom(userId, true, false)
                liveVideoMessagesFragment.removeUser(userId)
                announce(R.string.admin_bloqueou, userId, str, "user.banned")
            }

            "12" -> {
                if (hidden) {
                    showToast(getString(R.string.enviando))
                }
            }

            "31" -> {
                showToast(getString(R.string.voce_denunciou_x, str))
            }
        }
        // The base parameters are written first and map is merged last, so an entry in map
        // replaces any key of the same name; setMicMode uses this to add "type".
        val hashMap = HashMap<String, String>()
        hashMap["meuid"] = getUserId()
        hashMap["token"] = getPrefs().getString(
            "token", ""
        )!!
        hashMap["acao"] = code
        hashMap["user_id"] = userId
        hashMap["id_grupo"] = groupId
        if (map != null) {
            hashMap.putAll(map)
        }
        // ModerationCallback receives the code, the hidden flag and the final merged map, so it
        // can act on exactly what was sent.
        request("/grupos/macao", hashMap, ModerationCallback(this, code, hidden, hashMap))
    }

    /**
     * Adds a gift row to the fragment's receiver list, but does nothing while the fragment has
     * gifts hidden.
     */
    fun onGiftSent(str: String, str2: String, str3: String, str4: String?) {
        val adicionarMensagem = liveVideoMessagesFragment
        if (!adicionarMensagem.giftsHidden) {
            val diamonds = adicionarMensagem.v(R.string.x_diamaonds, str3)
            adicionarMensagem.giftsReceiverAdapter.addItem(
                GiftItem(2, str, str2, diamonds, str4), true
            )
        }
    }

    /**
     * Admin-only confirmation for pinning a message. A null str means removing the current pin, so
     * the dialog shows the pinned text from tvFixed. A non-null str is the text to pin.
     * ConfirmClickListener gets the same str and so can tell the two cases apart.
     */
    fun showReportDialog(str: String?) {
        if (!destroyed && isAdmin) {
            val bottomSheetDialog = e_2(this)
            val dialogBinding = b_2.a(layoutInflater)
            bottomSheetDialog.setContentView(dialogBinding.a as NestedScrollView)
            (dialogBinding.c as ImageView).setImageResource(
                R.drawable.alert_circle_outline
            )
            (dialogBinding.c as ImageView).setVisibility(0)

            if (str == null) {
                (dialogBinding.g as TextView).setText(R.string.excluir_mensagem)
                (dialogBinding.h as TextView).setText(
                    (binding.tvFixed as TextView).getText().toString().trim()
                )

                (dialogBinding.b as AppCompatButton).setText(R.string.excluir)
            } else {
                (dialogBinding.g as TextView).setText(R.string.fixar_mensagem)

                (dialogBinding.h as TextView).setText(str)

                (dialogBinding.b as AppCompatButton).setText(R.string.fixar)
            }
            (dialogBinding.b as AppCompatButton).setOnClickListener(
                ConfirmClickListener(bottomSheetDialog, this, str, 5)
            )

            (dialogBinding.e as TextView).setVisibility(0)
            (dialogBinding.e as TextView).setText(R.string.cancelar)
            (dialogBinding.e as TextView).setOnClickListener(DismissClickListener(bottomSheetDialog, 28))
            bottomSheetDialog.show()
        }
    }

    /**
     * Shows the wait-list size on the fragment's badge for admins only. With 3 waiting users it
     * shows "3", and with 0 the badge is hidden. messagesBinding must already be set or the !!
     * throws.
     */
    fun updateWaitBadge() {
        if (isAdmin) {
            val messagesFragment = liveVideoMessagesFragment
            val size = waitingUsers.size
            // CONTADOR DA FILA DE ESPERA
            if (size > 0) {
                messagesFragment.messagesBinding!!.waitBadge.setText(size.toString())
                messagesFragment.messagesBinding!!.waitBadge.setVisibility(View.VISIBLE)
            } else {
                messagesFragment.messagesBinding!!.waitBadge.setVisibility(View.GONE)
            }
        }
    }

    /**
     * A null str clears and hides the pinned text. When z is true, the change is also sent as
     * "fixed.message". The payload has "txt" only for a non-null str, so an event with no "txt"
     * means the pin was removed.
     */
    fun setFixedMessage(str: String?, z: Boolean) {
        if (str == null) {
            (binding.tvFixed as TextView).setText("")
            (binding.tvFixed as TextView).setVisibility(8)
        } else {
            (binding.tvFixed as TextView).setText(str)
            (binding.tvFixed as TextView).setVisibility(0)
        }
        if (z) {
            try {
                val jSONObject = JSONObject()
                if (str != null) {
                    jSONObject.put("txt", str)
                }
                sendEvent("fixed.message", jSONObject)
            } catch (e: Exception) {
                // A failure while building or sending the event is passed to f_2.h().b and is not
                // rethrown, so the local text stays changed.
                f_2.h().b(e)
            }
        }
    }

    /**
     * Called with the ID of a participant who has just joined. A non-host who is in waitingUsers
     * sends their wait-list entry again, addressed to that participant. The host sends the pinned
     * text and heart counter instead.
     */
    fun onJoinedOwner(iD: String) {
        val myID = getUserId()

        // CASO SEJA USUARIO O MESMO ESTARA NA LISTA DE AGUARDANDO ACEITACAO
        // SER NECESSARIO VERIFICAR SE ESTE SE ENCONTRA LA
        // CASO SEJA O ANFITRIAO PRESTARA INFORMACOES AO USUARIO
        if (hostId != myID) {
            // VERIFICA STATUS DO USUARIO
            var isWaiting = false
            for (x in waitingUsers) {
                if (x.userId == myID) {
                    isWaiting = true
                    break
                }
            }

            if (isWaiting) {
                sendWaitList(iD)
            }
        } else {
            val jsonObject = JSONObject()
            val litteraly = (binding.tvFixed as TextView).text.toString().trim()
            if (litteraly.isNotEmpty()) {
                jsonObject.put("txt", litteraly)
            }

            val heartCount = liveVideoMessagesFragment.heartCounter
            if (heartCount > 0L) {
                jsonObject.put("heart_counter", heartCount.toString())
            }

            // Sends only when one of the fields was added: with no pinned text and a heart counter
            // of 0, nothing goes out.
            if (jsonObject.length() > 0) {
                jsonObject.put("receiver_id", iD)
                sendEvent("channel.joined.owner", jsonObject)
            }
        }
    }

    /**
     * Stores the mode and then checks every permission that permissionsFor gives for it. On the
     * first missing one it stops. A call from the controls shows a request dialog; any other call
     * shows a snackbar over the surface view. Only when all permissions are granted does it act on
     * the mode: 1 posts to /grupos/mvideo, 2 and 3 show the surface container and send moderation
     * code "27" with the mode as "type". Any other value does nothing.
     */
    fun setMicMode(micMode: Int, isFromControls: Boolean) {
        // DEFINE O MODO DO MICROFONE PARA O ACTIVITY E O AGRUPAMENTO DE PERMISSOES NECESSARIOS
        this.micMode = micMode
        // Mode 2 asks for audio permissions only, while every other mode also needs CAMERA; for
        // example, mode 3 with the microphone allowed but the camera denied stops at CAMERA.
        val permissions = permissionsFor(micMode)
        for (perm in permissions) {
            if (m_2.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                continue
            }
            // ALGUMA PERMISSAO NAO FOI CONCEDIDA
            if (isFromControls) {
                if (!destroyed) {
                    // APRESENTA DIALOGO PEDINDO A PERMISSAO
                    val dialog = e_2(this)
                    val mBinding = b_2.a(layoutInflater)
                    dialog.setContentView(mBinding.a as NestedScrollView)
                    (mBinding.c as ImageView).setImageResource(R.drawable.microphone)
                    (mBinding.c as ImageView).setVisibility(View.VISIBLE)
                    (mBinding.g as TextView).setText(R.string.permitir_microfone)
                    (mBinding.h as TextView).setText(R.string.permitir_audio_txt)
                    (mBinding.b as AppCompatButton).setText(R.string.permitir)
                    (mBinding.b as AppCompatButton).setOnClickListener(
                        PermissionClickListener(dialog, this, micMode, 0)
                    )
                    (mBinding.e as TextView).setText(R.string.nao_obrigado)
                    (mBinding.e as TextView).setVisibility(View.VISIBLE)
                    (mBinding.e as TextView).setOnClickListener(
                        DismissClickListener(dialog, 29)
                    )
                    dialog.show()
                }
            } else {
                val snackbar = ac.o_2.f(
                    binding.surfaceView as SurfaceViewRenderer,
                    R.string.sem_permissao
                )

                snackbar.g(
                    g8.e_2(6)
                )
                val backgroundSnackBar = ColorStateList.valueOf(m_2.getColor(this, R.color.backgroundSnackBar))

                val snackbarBaseLayout = snackbar.i
                snackbarBaseLayout.setBackgroundTintList(backgroundSnackBar)

                val colorWhite = m_2.getColor(this, R.color.white)
                (snackbarBaseLayout.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(colorWhite)

                val color = m_2.getColor(this, R.color.colorPrimary)
                (snackbarBaseLayout.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
                snackbar.h()
            }
            // Returns after the first missing permission, so at most one dialog or snackbar
            // appears for each call, and no request is sent.
            return
        }
        when (micMode) {
            1 -> {
                val f1Params = HashMap<String, String>()
                f1Params["meuid"] = getUserId()
                f1Params["token"] = getPrefs().getString("token", "")!!
                f1Params["vcode"] = "642"
                f1Params["id_perfil"] = hostId
                f1Params["type_live"] = "1"

                val u1 = "/grupos/mvideo"

                request(u1, f1Params, RequestCallback(this, 0))
            }

            2 -> {
                (binding.surfaceContainer as RelativeLayout).setVisibility(View.VISIBLE)
                val f1Params = HashMap<String, String>()
                f1Params["type"] = micMode.toString()

                onModerationAction(
                    getUserId(), getPrefs().getString("user.name", "")!!,
                    "27", f1Params, false
                )
            }

            3 -> {
                (binding.surfaceContainer as RelativeLayout).setVisibility(View.VISIBLE)
                val f1Params = HashMap<String, String>()
                f1Params["type"] = micMode.toString()

                onModerationAction(
                    getUserId(), getPrefs().getString("user.name", "")!!,
                    "27", f1Params, false
                )
            }
        }
    }

    /**
     * Posts the map as an ApiRequest to the app_url string plus path. ResponseListener and
     * RequestErrorListener both get the original callback, and the error listener also gets the
     * path and the map.
     */
    fun request(
        path: String,
        hashMap: HashMap<String, String>,
        jsonCallback: JsonCallback
    ) {
        val apiRequest = ApiRequest(
            getString(R.string.app_url) + path,
            hashMap,
            ResponseListener(9, this, jsonCallback),
            RequestErrorListener(26, path, this, hashMap, jsonCallback)
        )
        // This is the same string onDestroy passes to the request queue.
        apiRequest.v = "LiveVideoActivity"
        apiRequest.t = l4.e_2(30000)
        (requestQueue.value as l4.l_2).a(apiRequest)
    }

    /**
     * Always finishes the activity. Only when reset is true does it first send a "DELETE_LIVE"
     * intent for hostId. That intent carries "remove_database" when isHost is true, and the resId
     * message when includeMessage is true.
     */
    fun leave(
        resId: Int,
        includeMessage: Boolean,
        reset: Boolean,
        isHost: Boolean,
    ) {
        if (reset) {
            val bundle = Bundle()
            bundle.putString("id", hostId)

            if (isHost)
                bundle.putString("remove_database", "1")

            if (includeMessage)
                bundle.putInt("message", resId)

            q1.b_2.a(this).c(Intent("DELETE_LIVE").putExtras(bundle))
        }

        finish()
    }

    /**
     * Reads the text shown in the fragment's page counter; showGiftAlert puts it into gift
     * messages. messagesBinding must be set.
     */
    fun getPageCount(): String {
        return liveVideoMessagesFragment.messagesBinding!!.pageCountView.text.toString()
    }

    fun getSocket(): SocketClient {
        return socketClient.value as SocketClient
    }

    /**
     * Linear search of streams by userId; a null argument searches for the current user, and -1
     * means no entry matches.
     */
    fun indexOfStream(str: String?): Int {
        val str2: String = if (str == null) getUserId() else str
        for (i in streams.indices) {
            if (streams[i].userId == str2) {
                return i
            }
        }
        return -1
    }

    fun getPrefs(): SharedPreferences {
        return sharedPreferences.value as SharedPreferences
    }

    /**
     * Returns the stored "user.id", or "" when none is stored, so comparisons with hostId are
     * plain string equality.
     */
    fun getUserId(): String {
        return getPrefs().getString("user.id", "")!!
    }

    /**
     * Adds a local alert from the name and name_admin of an incoming announcement, then returns
     * its id. If any of the three keys is missing, the error is passed to f_2.h().b and "0" is
     * returned.
     */
    fun parseAnnounce(
        jSONObject: JSONObject,
        i: Int
    ): String {
        return try {
            val string = getString(
                i,
                jSONObject.getString("name"), jSONObject.getString("name_admin")
            )
            addMessage(2, null, null, null, string, R.color.colorLiveAlertMessage, null, false)
            jSONObject.getString("id")
        } catch (e2: Exception) {
            f_2.h().b(e2)
            "0"
        }
    }

    /**
     * Walks streams from the end so that removing an entry does not shift the ones still to be
     * checked. For streams [A, B, A] and id A, it removes index 2 and then index 0, telling the
     * adapter each index. The fragment count is updated even when nothing matched.
     */
    fun removeStream(streamId: String) {
        for (i in streams.indices.reversed()) {
            if (streams[i].userId == streamId) {
                streams.removeAt(i)
                remoteViewAdapter.j(i)
            }
        }
        liveVideoMessagesFragment.updateCount(streams.size)
    }

    /**
     * Removes at most the first entry whose userId matches. The loop breaks right after removeAt,
     * so the changed indices are never visited. When update is true the open dialog is dismissed;
     * otherwise its title is given the new count.
     */
    fun removeWaiting(iD: String, update: Boolean) {
        for (index in waitingUsers.indices) {
            if (waitingUsers[index].userId.equals(iD, false)) {
                waitingUsers.removeAt(index)
                val adapter = waitListAdapter
                if (adapter != null) {
                    adapter.j(index)
                    val dialog = waitListDialog
                    if (dialog != null) {
                        if (update) {
                            dialog.dismiss()
                        } else {
                            (bindingWaitList.title as TextView).text =
                                getString(R.string.pedidos_de_participacao, waitingUsers.size.toString())
                        }
                    }
                }
                updateWaitBadge()
                break
            }
        }
    }

    /**
     * Fetches the next page of online users from /grupos/mbsala. canLoadMore is cleared and page
     * is incremented before sending, so right after showOnlineUsers resets page to 0, the first
     * request asks for page 1. PageCallback gets the adapter and list to fill.
     */
    fun loadMore(freePointsAdapter: FreePointsAdapter, arrayList: ArrayList<WaitingUser>) {
        canLoadMore = false
        page++
        val hashMap = HashMap<String, String>()
        hashMap["meuid"] = getUserId()
        hashMap["token"] = getPrefs().getString(
            "token", ""
        )!!
        hashMap["id_grupo"] = groupId
        hashMap["pag"] = page.toString()
        request("/grupos/mbsala", hashMap, PageCallback(this, freePointsAdapter, arrayList, 6))
    }

    /**
     * Tells the user their live request is still pending. The button hands the dialog to
     * DialogActionListener with selector 3.
     */
    fun showWaitingDialog() {
        if (!destroyed) {
            val bottomSheetDialog = e_2(this)
            val dialogBinding = b_2.a(layoutInflater)
            bottomSheetDialog.setContentView(dialogBinding.a as NestedScrollView)
            (dialogBinding.c as ImageView).setImageResource(
                R.drawable.live_access_point_alert
            )
            (dialogBinding.c as ImageView).setVisibility(0)
            (dialogBinding.g as TextView).setText(R.string.ao_vivo)

            val text = getString(R.string.live).lowercase()

            (dialogBinding.h as TextView).setText(getString(R.string.open_live_pending, text))

            (dialogBinding.b as AppCompatButton).setText(R.string.ok)
            (dialogBinding.b as AppCompatButton).setOnClickListener(DialogActionListener(bottomSheetDialog, this, 3))
            bottomSheetDialog.show()
        }
    }

    /**
     * Fills the room from the server's start payload. The first non-null flag among "update",
     * "pending", "error" and "b_chat", checked in that order, shows a dialog or leaves the room
     * and ends here. Otherwise it reads the required string fields, builds streams and the
     * adapter, and starts the socket. Any missing field or bad number goes to the catch and stops
     * setup at that point.
     */
    fun handleInfo(jsonObject: JSONObject) {
        try {
            if (!jsonObject.isNull("update")) {
                showUpdateDialog()
                return
            } else if (!jsonObject.isNull("pending")) {
                showWaitingDialog()
                return
            } else if (!jsonObject.isNull("error")) {
                showErrorDialog()
                return
            } else if (!jsonObject.isNull("b_chat")) {
                leave(R.string.administrador_removeu_voce, true, true, false)
                return
            }

            // VARIAVEIS INICIALIZACAO
            jsonObject.getString("nm_perfil")

            photo = jsonObject.getString("photo")
            warningMessage = jsonObject.getString("warning_message")
            // SE USUARIO TEM PRIVILEGIO DE ADMIN
            isAdmin = !jsonObject.isNull("admin")
            isSuperAdmin = !jsonObject.isNull("super_admin")

            // REFERENCIAS
            connectionId = jsonObject.getString("connection_id")
            streamId = jsonObject.getString("stream_id")

            // MAXIMO DE CONEXOES SUPORTADA PELA RODA
            if (!jsonObject.isNull("max_guests")) {
                // A "max_guests" value that is not an integer throws here, and the catch skips
                // everything after it, including socket start.
                maxGuests = jsonObject.getString("max_guests").toString().toInt()
            }

            groupId = jsonObject.getString("id_grupo")
            channel = jsonObject.getString("channel")

            hidden = !jsonObject.isNull("hidden")

            liveToken = jsonObject.getString("token")

            // CARREGA LISTA MESA
            val jsonArray: JSONArray = jsonObject.getJSONArray("streams")

            // Each entry needs all nine keys; a missing one throws and ends setup with only the
            // earlier entries in streams.
            for (i in 0 until jsonArray.length()) {
                val streamJson = jsonArray.getJSONObject(i)
                val parseInt = streamJson.getString("type").toInt()

                val surfaceViewRenderer = SurfaceViewRenderer(this)

                // Only type 3 renderers are initialized, with mirroring off; other types get a
                // renderer that has not been initialized.
                if (parseInt == 3) {
                    surfaceViewRenderer.setMirror(false)
                    surfaceViewRenderer.init(org.webrtc.e_2.b().eglBaseContext, null)
                }
                val connectionId = streamJson.getString("connection_id")
                val streamId = streamJson.getString("stream_id")
                val id = streamJson.getString("id")
                val name = streamJson.getString("nm")
                val ft = streamJson.getString("ft")
                val diamonds = streamJson.getString("diamonds")

                // Only the exact string "1" counts as verified, and 0 means no badge drawable.
                val isVerified = streamJson.getString("verified").toString() == "1"
                val showVerifiedBadge = if (isVerified) {
                    R.drawable.check_circle_16
                } else {
                    0
                }

                val deleteStream = streamJson.getString("delete_stream").toString() == "1"

                val streamItem = StreamItem(
                    parseInt, connectionId, streamId, id, name, ft,
                    diamonds, showVerifiedBadge, surfaceViewRenderer, deleteStream
                )

                streams.add(streamItem)
            }

            remoteViewAdapter = FreePointsAdapter(streams, StreamClickListener(this))

            (binding.recyclerView as RecyclerView).adapter = remoteViewAdapter
            liveVideoMessagesFragment.updateCount(streams.size)

            // VARREDURA COMPLETA, AGORA SENDO NECESSARIO CRIAR A COMUNICACAO COM WEBRTC
            socketStarted = true
            val userId = getUserId()
            SocketSession(userId, getSocket(), applicationContext)
            val socketTask = SocketTask(getSocket(), this)
            socketTask.execute()
            // The task is started first and then stored on the client it was built with.
            getSocket().socketTask = socketTask
        } catch (e: Exception) {
            f_2.h().b(e)
        }
    }

    /**
     * Adds message_code to the caller's JSONObject, which changes it, then sends the whole object
     * as Base64 text. With Base64.DEFAULT, long payloads get line breaks inside the encoded
     * string.
     */
    fun sendEvent(code: String, jsonObject: JSONObject) {
        jsonObject.put("message_code", code)
        val clientMessage =
            Base64.encodeToString(jsonObject.toString().toByteArray(), Base64.DEFAULT)
        getSocket().send(clientMessage)
    }

    /**
     * Hands every argument to the messages fragment unchanged.
     */
    fun addMessage(
        type: Int,
        iD: String?,
        name: String?,
        ft: String?,
        txt: String,
        color: Int,
        giftId: Bitmap?,
        includePage: Boolean
    ) {
        liveVideoMessagesFragment.addMessage(
            type,
            iD,
            name,
            ft,
            txt,
            color,
            giftId,
            includePage
        )
    }

    /**
     * Posts a chat or gift message to /grupos/menviarmsg. top_on is the number of milliseconds
     * since the previous send: a message 1500 ms after the last one sends "1500". The timestamp is
     * reset after the request is queued.
     */
    fun sendChat(text: String, receiverId: String, gift: String?) {
        val hashMap = HashMap<String, String>()
        hashMap["txt"] = text
        hashMap["meuid"] = getUserId()
        PreferenceUtils.copyToMap(getPrefs(), "token", "", hashMap, "token")
        hashMap["dest"] = receiverId
        hashMap["id_grupo"] = groupId
        if (gift != null) {
            hashMap["gift"] = gift
        }
        hashMap["top_on"] = (SystemClock.elapsedRealtime() - lastMessageTime).toString()
        request("/grupos/menviarmsg", hashMap, RequestCallback(this, 1))
        lastMessageTime = SystemClock.elapsedRealtime()
    }

    /**
     * Sends the current user's wait-list entry with id, name and photo, adding "admin" for admins.
     * A null str leaves out receiver_id; onJoinedOwner passes the ID of the participant who just
     * joined.
     */
    fun sendWaitList(str: String?) {
        // DATA OBJECT DE USUARIO
        val jSONObject = JSONObject()
        jSONObject.apply {
            put("id", getUserId())
            put("name", getPrefs().getString("user.name", ""))
            put("photo", getPrefs().getString("user.photo", ""))
            if (isAdmin) {
                put("admin", "1")
            }
            if (str != null) {
                put("receiver_id", str)
            }
        }
        sendEvent("wait.list", jSONObject)
    }

    fun showToast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show()
    }

    /**
     * Builds the action menu for a tapped user; a null userId or a destroyed activity shows
     * nothing. Item 1 is always added. Item 5 is added for a type 3 call by an admin. For someone
     * other than the current user, items 2 and 3 are added for admins when the target is not the
     * host. Item 4 is added for a type 2 call when the current user is the host. An admin tapping
     * another non-host user with type 3 therefore gets items 1, 5, 2 and 3.
     */
    fun showUserMenu(
        type: Int,
        userId: String?,
        name: String?,
        photoUrl: String?,
        icon: String?,
        isSuperUser: Boolean
    ) {
        if (userId == null || destroyed) {
            return
        }

        val bottomSheetDialog = e_2(this)
        val viewMenuBinding = UserMenuBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(viewMenuBinding.root as LinearLayout)

        val imageView = viewMenuBinding.ivProfileDialog as ImageView
        val imageLoader = e3.a_2.a(imageView.context)
        val requestBuilder = o3.i_2(imageView.context)
        requestBuilder.c = photoUrl
        requestBuilder.d(imageView)
        requestBuilder.m = g8.c_2.v(arrayOf<r3.b_2>(r3.a_2()).toList())
        imageLoader.b(requestBuilder.a())

        (viewMenuBinding.tvName as TextView).text = name
        (viewMenuBinding.recyclerView as RecyclerView).setLayoutManager(LinearLayoutManager(1))

        val menuItems = ArrayList<MenuItem>()

        menuItems.add(
            MenuItem(
                1,
                R.drawable.account_outline_alert,
                getString(R.string.ver_perfil)
            )
        )
        // Pinning is offered even on the user's own entries, since this check comes before the
        // self test.
        if (type == 3 && this.isAdmin) {
            menuItems.add(
                MenuItem(
                    5,
                    R.drawable.pin_outline,
                    getString(R.string.fixar_mensagem)
                )
            )
        }
        // ANFITRIAO OU ADMINISTRADOR ACESS
        if (userId != getUserId()) {
            if (this.isAdmin && userId != this.hostId) {
                menuItems.add(
                    MenuItem(
                        2,
                        R.drawable.alert_circle_outline_alert,
                        getString(R.string.enviar_adv) + " (admin)"
                    )
                )
                menuItems.add(
                    MenuItem(
                        3,
                        R.drawable.cancel_alert,
                        getString(R.string.bloquear) + " (admin)"
                    )
                )
            }
            if (type == 2 && this.hostId == getUserId()) {
                menuItems.add(
                    if (isSuperUser) {
                        MenuItem(
                            4,
                            R.drawable.account_cog_outline_alert,
                            getString(R.string.rmv_admins_grupo) + " (admin)"
                        )
                    } else {
                        MenuItem(
                            4,
                            R.drawable.account_cog_outline_alert,
                            getString(R.string.add_admins_grupo) + " (admin)"
                        )
                    }
                )
            }
        }
        (viewMenuBinding.recyclerView as RecyclerView).setAdapter(
            MenuAdapter(
                -1,
                menuItems,
                PinClickListener(
                    bottomSheetDialog, this, userId, name, isSuperUser,
                    icon
                )
            )
        )
        bottomSheetDialog.show()
    }

    /**
     * Shows str under the title resource i with an accept button; alignStart only changes the line
     * spacing and gravity of the body text.
     */
    fun showInfoDialog(
        str: String,
        i: Int,
        alignStart: Boolean
    ) {
        if (!destroyed) {
            val dialog = e_2(this)
            val dialogBinding = b_2.a(layoutInflater)
            dialog.setContentView(dialogBinding.a as NestedScrollView)

            (dialogBinding.c as ImageView).setImageResource(
                R.drawable.alert_circle_outline
            )

            (dialogBinding.c as ImageView).visibility = View.VISIBLE

            (dialogBinding.g as TextView).setText(i)
            (dialogBinding.h as TextView).text = str

            if (alignStart) {
                (dialogBinding.h as TextView).setLineSpacing(resources.getDimension(R.dimen.dimen_4dp), 1.0f)
                (dialogBinding.h as TextView).gravity = 8388611
            }

            (dialogBinding.b as AppCompatButton).setText(R.string.eu_aceito)
            (dialogBinding.b as AppCompatButton).setOnClickListener(DialogCloseListener(dialog, 2))
            dialog.show()
        }
    }

    /**
     * Offered when handleInfo sees an "update" key; the update button goes to DialogActionListener
     * with selector 1.
     */
    fun showUpdateDialog() {
        if (!destroyed) {
            val dialog = e_2(this)
            val dialogBinding = b_2.a(layoutInflater)
            dialog.setContentView(dialogBinding.a as NestedScrollView)

            (dialogBinding.c as ImageView).setImageResource(
                R.drawable.alert_circle_outline
            )

            (dialogBinding.c as ImageView).setVisibility(0)
            (dialogBinding.g as TextView).setText(R.string.aviso)
            (dialogBinding.h as TextView).setText(R.string.atualizar_live)
            (dialogBinding.b as AppCompatButton).setText(R.string.atualizar)

            (dialogBinding.b as AppCompatButton).setOnClickListener(DialogActionListener(dialog, this, 1))
            (dialogBinding.e as TextView).setVisibility(0)
            (dialogBinding.e as TextView).setText(R.string.nao_obrigado)
            (dialogBinding.e as TextView).setOnClickListener(DialogCloseListener(dialog, 3))
            dialog.show()
        }
    }

    /**
     * Puts a user at the top of the wait list unless they are already waiting or already have an
     * entry in streams. It returns whether the user was added. A second call for the same ID
     * returns false and changes nothing.
     */
    fun addWaiting(
        id: String,
        name: String,
        ft: String,
        verified: Boolean
    ): Boolean {
        var canAdd = true
        val alreadyWaiting = waitingUsers.find { it.userId == id }

        if (alreadyWaiting != null)
            canAdd = false

        // SE O USUARIO JA ESTA NA STREAM, NAO ENTRA NA FILA
        if (indexOfStream(id) > -1)
            canAdd = false

        if (canAdd) {
            waitingUsers.add(
                0, WaitingUser(
                    -1, id, name, null, ft, null, null,
                    R.drawable.custom_ripple, verified, 0
                )
            )
            val adapter = waitListAdapter
            if (adapter != null) {
                // The new entry is at index 0 because of add(0, ...), so that index goes to the
                // adapter.
                adapter.f(0)
                if (waitListDialog != null) {
                    (bindingWaitList.title as TextView).text =
                        getString(R.string.pedidos_de_participacao, waitingUsers.size.toString())
                }
            }
            updateWaitBadge()
        }

        return canAdd
    }

    /**
     * Shown when handleInfo sees an "error" key; the OK button goes to DialogActionListener with
     * selector 2.
     */
    fun showErrorDialog() {
        if (!destroyed) {
            val bottomSheetDialog = e_2(this)
            val dialogBinding = b_2.a(layoutInflater)
            bottomSheetDialog.setContentView(dialogBinding.a as NestedScrollView)

            (dialogBinding.c as ImageView).setImageResource(
                R.drawable.alert_circle_outline
            )

            (dialogBinding.c as ImageView).setVisibility(0)
            (dialogBinding.g as TextView).setText(R.string.aviso)
            (dialogBinding.h as TextView).setText(R.string.usuario_nao_encontrado)
            (dialogBinding.b as AppCompatButton).setText(R.string.ok)
            (dialogBinding.b as AppCompatButton).setOnClickListener(
                DialogActionListener(
                    bottomSheetDialog,
                    this, 2
                )
            )
            bottomSheetDialog.show()
        }
    }

    /**
     * Opens the online-users list with an empty backing list, then loads the first page. page and
     * canLoadMore are reset first, so every opening starts again from page 1. PagingScrollListener
     * shares the same array and adapter with loadMore.
     */
    fun showOnlineUsers() {
        if (!destroyed) {
            val bottomSheetDialog = e_2(this)
            val mBinding = FreePointsBinding.inflate(
                layoutInflater
            )
            bottomSheetDialog.setContentView(mBinding.root as LinearLayout)
            canLoadMore = true
            page = 0
            (mBinding.title as TextView).setText(
                R.string.usuarios_online
            )
            val linearLayoutManager = LinearLayoutManager(1)
            (mBinding.recyclerView as RecyclerView).setLayoutManager(linearLayoutManager)

            val array = ArrayList<WaitingUser>()
            val freePointsAdapter = FreePointsAdapter(
                array,
                DialogItemListener(bottomSheetDialog, this, 0)
            )

            (mBinding.recyclerView as RecyclerView).setAdapter(freePointsAdapter)
            (mBinding.recyclerView as RecyclerView).j(
                PagingScrollListener(this, linearLayoutManager, array, freePointsAdapter, 1)
            )

            bottomSheetDialog.show()
            // Called after show so the dialog is on screen while the first page loads.
            loadMore(freePointsAdapter, array)
        }
    }

    // CALLBACKS DO SOCKET, EXECUTADOS NA THREAD DE UI

    override fun onUserJoined(userId: String) {
        // Socket callbacks may come on another thread; each one checks destroyed and then posts a
        // runnable to the UI thread, with an int that selects its action.
        if (!destroyed) {
            runOnUiThread(UserRunnable(this, userId, 0))
        }
    }

    override fun onMessage(jsonObject: JSONObject) {
        if (!destroyed) {
            runOnUiThread(JsonRunnable(8, this, jsonObject))
        }
    }

    override fun onStreamAdded(connectionId: String, streamId: String) {
        if (!destroyed) {
            runOnUiThread(StreamRunnable(this, connectionId, streamId, 6))
        }
    }

    override fun onUserLeft(userId: String) {
        if (!destroyed) {
            runOnUiThread(UserRunnable(this, userId, 1))
        }
    }

    override fun onConnectionLost() {
        if (!destroyed) {
            runOnUiThread(ActivityRunnable(this, 2))
        }
    }

    /**
     * Adds a participant's video tile and then connects their media. An ID that already has an
     * entry returns at once. The host's video goes to the fixed surfaceView and is not added to
     * streams. Others get a new renderer and a StreamItem of type 3 when isAnchor is true, or type
     * 2 otherwise.
     */
    fun addStream(
        connectionId: String,
        streamId: String,
        iD: String,
        name: String,
        ft: String,
        isAnchor: Boolean,
        isLocal: Boolean
    ) {
        // Both locals are lateinit. The first catch returns, so the second block runs only after
        // both have been assigned.
        lateinit var socketSession: SocketSession
        // COMPONENTES DO VIDEO
        lateinit var surfaceViewRenderer: SurfaceViewRenderer

        try {
            if (indexOfStream(iD) > -1) return

            socketSession = getSocket().session
            if (iD == hostId) {
                // CASO ANFITRIAO
                surfaceViewRenderer = binding.surfaceView as SurfaceViewRenderer
                surfaceViewRenderer.init(org.webrtc.e_2.b().eglBaseContext, null)

                // Only the current user's own video is mirrored and set as the session's local
                // renderer; remote video is not mirrored.
                if (iD == getUserId()) {
                    surfaceViewRenderer.setMirror(true)
                    surfaceViewRenderer.setEnableHardwareScaler(true)
                    socketSession.localRenderer = surfaceViewRenderer
                } else {
                    surfaceViewRenderer.setMirror(false)
                }
            } else {
                surfaceViewRenderer = SurfaceViewRenderer(this)

                // Renderers that are not anchors are left uninitialized, the same as non-type-3
                // entries in handleInfo.
                if (isAnchor) {
                    surfaceViewRenderer.init(org.webrtc.e_2.b().eglBaseContext, null)

                    if (iD == getUserId()) { // CASO USUARIO
                        surfaceViewRenderer.setMirror(true)
                        surfaceViewRenderer.setEnableHardwareScaler(true)

                        socketSession.localRenderer = surfaceViewRenderer
                    } else {
                        surfaceViewRenderer.setMirror(false)
                    }
                }

                val streamItem = StreamItem(
                    if (isAnchor) 3 else 2, connectionId, streamId, iD, name, ft, "0",
                    0, surfaceViewRenderer, false
                )
                // Clears any leftover entry for this ID before adding the new one at the end,
                // which is the position given to the adapter.
                removeStream(iD)

                streams.add(streamItem)
                remoteViewAdapter.f(streams.size - 1)
                liveVideoMessagesFragment.updateCount(streams.size)
            }
        } catch (e2: Exception) {
            f_2.h().b(e2)
            return
        }

        try {
            // Local streams are attached to the renderer with their IDs, while for the rest only
            // the session's media is prepared. A failure here is passed to f_2.h().b and the tile
            // stays in place.
            if (isLocal) {
                socketSession.attachRenderer(surfaceViewRenderer, iD, connectionId, streamId, isAnchor)
            } else {
                socketSession.prepareMedia(isAnchor)
            }
        } catch (e: Exception) {
            f_2.h().b(e)
        }
    }

    /**
     * Closing the host's stream leaves the room, and closeClicked decides whether
     * "remove_database" is sent. Closing anyone else's stream removes their tile. When isClosed is
     * true, it also sends moderation code "30", with the ID used as both user and name.
     */
    fun closeRoom(
        streamId: String,
        isClosed: Boolean,
        closeClicked: Boolean
    ) {
        if (!destroyed) {
            if (streamId == hostId)
                leave(R.string.live_encerrada, true, true, closeClicked)
            else {
                removeStream(streamId)
                if (isClosed) {
                    onModerationAction(streamId, streamId, "30", null, false)
                }
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        /**
         * Adds a type 4 alert for a gift. The text is formatted with the current page-counter text
         * and the gift amount, and ends with " *".
         */
        @JvmStatic
        fun showGiftAlert(
            liveVideoActivity: LiveVideoActivity,
            bitmap: Bitmap?,
            name: String?,
            ft: String?,
            receiverName: String?,
            giftAmount: String?,
            includePage: Boolean
        ) {
            liveVideoActivity.addMessage(
                4, name, ft, receiverName, liveVideoActivity.getString(
                    R.string.enviou_presente_mais_diamantes_para_x,
                    liveVideoActivity.getPageCount(),
                    giftAmount
                ) + " *",
                R.color.colorLiveAlertMessage, bitmap, includePage
            )
        }

        /**
         * Mode 2 needs RECORD_AUDIO and MODIFY_AUDIO_SETTINGS only; every other value also needs
         * CAMERA.
         */
        @JvmStatic
        fun permissionsFor(n: Int): Array<String> {
            return if (n == 2) arrayOf(
                "android.permission.RECORD_AUDIO",
                "android.permission.MODIFY_AUDIO_SETTINGS"
            )
            else arrayOf(
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
                "android.permission.MODIFY_AUDIO_SETTINGS"
            )
        }
    }
}
