/*
 * Turns one server JSON response into screen updates, using either a chat screen or an encounters
 * card stack as the target, chosen by kind. For chat, each entry of "itens" becomes a
 * GroupMessagesItem inserted at the top of the activity's message list, or an empty-chat profile
 * header is shown, and when replace is set a pending image is sent and localStore is connected.
 * For encounters, "enc" entries become EncounterUser cards merged into the adapter through a diff,
 * and the empty-state stub or the swipe buttons are shown. When login is set, the encounters path
 * also copies session values from the response into shared preferences and starts cache, token,
 * notification and consent work.
 */
package app.ui.callbacks

import android.Manifest
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import com.google.firebase.messaging.FirebaseMessaging
import com.mirovan.R
import com.mirovan.network.MirovanApp
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.fragment.EncountersFragment
import app.cache.ImageCacheCleaner
import net.ellazo.ConsentManager
import app.databinding.DialogBinding
import app.diff.DiffCallback
import app.ui.adapter.AdsInitializer
import app.model.EncounterUser
import app.model.GroupMessagesItem
import app.dorvelio.CacheSizeCoroutine
import app.dorvelio.EncountersClickListener
import app.dorvelio.EncountersClickListener2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Processes the server's JSON responses for ChatActivity / EncountersFragment.
 *
 * kind 0 = ChatActivity
 * any other kind = EncountersFragment
 */
class JsonResponseHandler(
    val kind: Int,
    val target: Any?,
    val login: Boolean,
    val replace: Boolean
) : (Any?) -> Unit {

    /**
     * The response must be a JSONObject and target must match kind: kind 0 needs a ChatActivity,
     * any other value an EncountersFragment. A mismatch throws ClassCastException here, before
     * either handler runs.
     */
    override fun invoke(response: Any?) {
        val json = response as JSONObject
        when (kind) {
            0 -> handleChat(target as ChatActivity, json)
            else -> handleEncounters(target as EncountersFragment, json)
        }
    }

    /**
     * The whole body sits in one try block, so a missing key or a bad value stops the remaining
     * steps and is only recorded in Crashlytics. Messages inserted before the failure stay in the
     * list.
     */
    private fun handleChat(d2: ChatActivity, response: JSONObject) {
        try {
            // A present, non-null "error" key ends processing at once, so the loading and llChat
            // visibility below are left unchanged.
            if (!response.isNull("error")) {
                d2.showUserNotFound()
                return
            }
            // These flags depend only on whether the key is present and not JSON null, never on
            // its value: "verificar": 0 still sets verifyProfile to true.
            d2.verifyProfile = !response.isNull("verificar")
            d2.verifyPhoto = !response.isNull("verificar_foto")
            d2.payPhoto = !response.isNull("pay_photo")
            d2.verified = !response.isNull("verificado")
            // lastSentId keeps its previous value when "api_url" is absent or null.
            if (!response.isNull("api_url")) {
                d2.lastSentId = response.getString("api_url")
            }
            val itens = response.getJSONArray("itens")
            val size0 = itens.length()
            val local = d2.messages
            if (size0 > 0) {
                d2.loading = false
                val sharedPref = d2.preferences
                // When no id is stored, localID is empty, so a message counts as sent by this user
                // only if its "por" is also empty.
                val localID = sharedPref.getString("user.id", "")!!
                val srcFormat = SimpleDateFormat(d2.getString(R.string.format), Locale.getDefault())
                srcFormat.timeZone = TimeZone.getDefault()
                for (index in 0 until size0) {
                    val obj = itens.getJSONObject(index)
                    val auto = obj.getString("por") == localID
                    // For your own messages the badge follows the activity's verified flag. For
                    // other messages it needs "verificado" to be the string "1", so "0" or a
                    // missing key gives 0, meaning no icon.
                    val verificado: Int = when {
                        auto -> d2.verified
                        obj.isNull("verificado") -> false
                        else -> obj.getString("verificado") == "1"
                    }.let { if (it) R.drawable.ic_verified else 0 }
                    val tp = obj.getString("tipo")
                    var txt = obj.getString("txt")
                    // view type of the item and the description string for each message type
                    var txtcl = if (auto) R.string.message_media_sent else R.string.message_media_received
                    // Each sent type maps to the received code plus one, for example "2" gives 58
                    // here and 57 below. Unknown types get -1. Types "4" and "5" replace the text
                    // with a localized label and keep the media-sent or media-received description
                    // set above.
                    val tipoItem: Int = if (auto) {
                        when (tp) {
                            "0" -> { txtcl = R.string.message_text; 8 }
                            "1" -> { txtcl = R.string.message_text; 18 }
                            "2" -> { txtcl = R.string.message_text; 58 }
                            "3" -> { txtcl = R.string.message_text; 68 }
                            "4" -> { txt = d2.getString(R.string.gif); 152 }
                            "5" -> { txt = d2.getString(R.string.audio); 162 }
                            "6" -> { txtcl = R.string.message_like; 102 }
                            "7" -> { txtcl = R.string.message_text; 112 }
                            "8" -> { txtcl = R.string.message_text; 48 }
                            "9" -> { txtcl = R.string.message_photo; 122 }
                            "10" -> { txtcl = R.string.message_emoji; 132 }
                            "11" -> { txtcl = R.string.share; 142 }
                            "12" -> { txt = d2.getString(R.string.verification); txtcl = R.string.message_text; 78 }
                            "13" -> { txtcl = R.string.message_live_audio; 172 }
                            else -> { txtcl = R.string.message_text; -1 }
                        }
                    } else {
                        // Received messages use the same table as the sent branch, each code one
                        // lower.
                        when (tp) {
                            "0" -> { txtcl = R.string.message_text; 7 }
                            "1" -> { txtcl = R.string.message_text; 17 }
                            "2" -> { txtcl = R.string.message_text; 57 }
                            "3" -> { txtcl = R.string.message_text; 67 }
                            "4" -> { txt = d2.getString(R.string.gif); 151 }
                            "5" -> { txt = d2.getString(R.string.audio); 161 }
                            "6" -> { txtcl = R.string.message_like; 101 }
                            "7" -> { txtcl = R.string.message_text; 111 }
                            "8" -> { txtcl = R.string.message_text; 47 }
                            "9" -> { txtcl = R.string.message_photo; 121 }
                            "10" -> { txtcl = R.string.message_emoji; 131 }
                            "11" -> { txtcl = R.string.share; 141 }
                            "12" -> { txt = d2.getString(R.string.verification); txtcl = R.string.message_text; 77 }
                            "13" -> { txtcl = R.string.message_live_audio; 171 }
                            else -> { txtcl = R.string.message_text; -1 }
                        }
                    }
                    val msg = obj.getString("id")
                    val from = obj.getString("por")
                    // img is the sender's photo: the stored photo for your own messages,
                    // remotePhoto otherwise. myimg is always the stored photo.
                    val img = if (auto) sharedPref.getString("user.photo", "")!! else d2.remotePhoto
                    val myimg = sharedPref.getString("user.photo", "")!!
                    val to = obj.getString("por")
                    val fromname = if (auto) sharedPref.getString("user.name", "")!! else d2.remoteName
                    val urlN = obj.getString("url")
                    val hora = obj.getString("hr")
                    // "hr" holds seconds and is scaled to milliseconds: "1700000000" becomes
                    // 1700000000000. A non-numeric value throws NumberFormatException, which the
                    // catch below handles.
                    val timestamp_mil = hora.toLong() * 1000L
                    val dateString = srcFormat.format(Date(timestamp_mil))
                    // Each item goes to index 0, so the array order is reversed and the items sit
                    // above existing messages: [a, b, c] yields c, b, a, followed by the older
                    // entries.
                    local.add(
                        0,
                        GroupMessagesItem(
                            tipoItem, msg, from, txt, txtcl, img, myimg,
                            to, fromname, urlN, true, false, dateString, verificado,
                            null, null
                        )
                    )
                    // One insert notification per add keeps the adapter's count in step with local
                    // after every single insertion.
                    d2.itemAdapter.notifyItemInserted(0)
                    // With login set, the list scrolls to its last position after every insertion,
                    // not only once at the end.
                    if (login) {
                        d2.binding.recyclerView.scrollToPosition(local.size - 1)
                    }
                }
            } else if (local.size == 0) {
                // The profile header appears only when the response has no items and the list is
                // still empty. An empty response for a chat that already has messages changes
                // nothing here.
                d2.binding.let {
                    it.rlProfile.visibility = View.VISIBLE
                    Glide.with(it.ivProfile).load(d2.remotePhoto).circleCrop().into(it.ivProfile)
                    it.ivProfile.setOnClickListener(ChatClickListener(d2, 0))
                    it.tvProfile.text = d2.remoteName
                    it.tvProfileDescription.text = d2.getString(R.string.chat_with, d2.remoteName)
                }
            }
            // Loading is hidden on both paths above, but not on the early error return or after an
            // exception.
            d2.binding.loading.visibility = View.GONE
            d2.binding.llChat.visibility = View.VISIBLE
            // Everything from here on runs only when replace is true.
            if (!replace) return
            if (d2.pendingUri != null) {
                d2.sendImage(d2.pendingUri.toString())
            }
            // uriUploaded is set even when no pending image existed.
            d2.uriUploaded = true
            d2.localStore.connect()
        } catch (e: Exception) {
            // The exception is recorded and swallowed, so invoke returns normally to its caller.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * login is read as clear and replace as initial. There is no try block here, so a
     * JSONException from a missing key reaches the caller of invoke.
     */
    private fun handleEncounters(d2: EncountersFragment, jsarray: JSONObject) {
        val clear = login
        val initial = replace
        val itens: JSONArray = jsarray.getJSONArray("enc")
        val size = itens.length()
        // With an empty "enc" array the adapter is left as it is, but the empty-state check below
        // still runs.
        if (size > 0) {
            val local = ArrayList<EncounterUser>()
            for (index in 0 until size) {
                val obj = itens.getJSONObject(index)
                val userimgs = ArrayList<String>()
                // Each "fotos" entry must be an object with a "url" field. The URLs keep their
                // array order.
                val fotos = obj.getJSONArray("fotos")
                val sizeimgs = fotos.length()
                for (i_ in 0 until sizeimgs) {
                    val objf = fotos.getJSONObject(i_)
                    val fotoi = objf.getString("url")
                    userimgs.add(fotoi)
                }
                val id = obj.getString("id")
                val nm = obj.getString("nm")
                val age = obj.getString("idade")
                // city is empty when "u_local" is missing, JSON null, or the literal text "null".
                val city: String = if (obj.isNull("u_local") || obj.getString("u_local") == "null") "" else obj.getString("u_local")
                val verify = !obj.isNull("verify")
                local.add(
                    EncounterUser(
                        id,
                        nm,
                        age,
                        city,
                        userimgs,
                        if (verify) R.drawable.ic_verification else 0
                    )
                )
            }
            // old is captured before the adapter's list is replaced, so the diff compares the list
            // the adapter currently shows with the new one.
            val old = d2.getAdapter().groups
            var groups: List<EncounterUser> = local
            // With initial set, the new page replaces the old list. Otherwise it is appended, so 3
            // old cards plus 2 new ones give 5 groups.
            if (!initial) {
                groups = old + local
            }
            // The diff is calculated before groups is assigned and dispatched after it, so the
            // adapter already holds the new list when it receives the updates.
            val diffResult =
                androidx.recyclerview.widget.DiffUtil.calculateDiff(DiffCallback(old, groups))
            d2.getAdapter().groups = groups
            diffResult.dispatchUpdatesTo(d2.getAdapter())
        }
        // Equality means every card has been swiped, and it also holds for an empty list, since 0
        // equals 0. In that case the buttons and the stack are hidden and the empty-state dialog
        // is shown.
        if (d2.cardStackLayoutManager.topPosition == d2.getAdapter().groups.size) {
            d2.binding.let {
                it.fbBR.visibility = View.GONE
                it.fbBtnUpdn.visibility = View.GONE
                it.fbBU.visibility = View.GONE
                it.fbBL.visibility = View.GONE
                it.cardStackView.visibility = View.GONE
                // The stub is inflated only once. rootView remembers it, so later calls only make
                // the stub visible again.
                if (d2.rootView == null) {
                    d2.rootView = it.cardStackViewStub.inflate()
                    val dbinding = DialogBinding.bind(d2.rootView!!)
                    dbinding.icon.setImageResource(R.drawable.ic_comment_24)
                    dbinding.title.setText(R.string.no_encounters)
                    dbinding.message.setText(R.string.try_again)
                    dbinding.positiveButton.setText(R.string.share)
                    dbinding.positiveButton.visibility = View.VISIBLE
                    dbinding.positiveButton.setOnClickListener(EncountersClickListener(d2, 4))
                }
                it.cardStackViewStub.visibility = View.VISIBLE
            }
        } else {
            // The stack has cards to show, so the swipe buttons and the stack are restored and the
            // empty state is hidden.
            d2.binding.let {
                it.fbBtnUpdn.visibility = View.VISIBLE
                it.fbBR.visibility = View.VISIBLE
                it.fbBU.visibility = View.VISIBLE
                it.fbBL.visibility = View.VISIBLE
                it.cardStackView.visibility = View.VISIBLE
                it.cardStackViewStub.visibility = View.GONE
            }
        }
        if (clear) {
            // "meuid" is required on login. A missing key throws before any preference is read.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("LOGIN=" + jsarray.getString("meuid"))
            val sharedPref = d2.preferences
            // save records whether any stored value changed, so that a single apply at the end
            // writes all changes together.
            var save = false
            var editor = sharedPref.edit()
            val meuID = jsarray.getString("meuid")
            val meuIDpref = sharedPref.getString("user.id", "")
            if (meuIDpref != meuID) {
                editor.putString("user.id", meuID)
                save = true
            }
            // has() is true even when the value is JSON null, so "pago": null still counts as
            // signed. The same applies to "admin".
            val signed = jsarray.has("pago")
            val signedH = sharedPref.getBoolean("signed", false)
            if (signedH != signed) {
                editor.putBoolean("signed", signed)
                save = true
            }
            val admin = jsarray.has("admin")
            val adminH = sharedPref.getBoolean("admin", false)
            if (adminH != admin) {
                editor.putBoolean("admin", admin)
                save = true
            }
            // "latest_version" is read only when the version code differs, and it must be present
            // in that case.
            if (jsarray.has("latest_vcode")) {
                val version1 = sharedPref.getInt("latest.version.code", 0)
                val version = jsarray.getInt("latest_vcode")
                if (version1 != version) {
                    editor.putInt("latest.version.code", version)
                    editor.putString("latest.version", jsarray.getString("latest_version"))
                    save = true
                }
            }
            // Each set_* key overwrites its preference only when it is non-null and differs from
            // the stored value.
            if (!jsarray.isNull("set_nm")) {
                val name = jsarray.getString("set_nm")
                val nameH = sharedPref.getString("user.name", "")
                if (nameH != name) {
                    editor.putString("user.name", name)
                    save = true
                }
            }
            if (!jsarray.isNull("set_ft")) {
                val myimg = jsarray.getString("set_ft")
                val myimgH = sharedPref.getString("user.photo", "")
                if (myimgH != myimg) {
                    editor.putString("user.photo", myimg)
                    save = true
                }
            }
            if (!jsarray.isNull("set_u_local")) {
                val city = jsarray.getString("set_u_local")
                val cityH = sharedPref.getString("user.city", "")
                if (cityH != city) {
                    editor.putString("user.city", city)
                    save = true
                }
            }
            // Plans and their currency
            if (jsarray.has("plans")) {
                val currency = jsarray.getString("currencyCode")
                val plans = jsarray.getJSONArray("plans").toString()
                // The plans are stored as their JSON text. If either the plans or the currency
                // differs, both are rewritten.
                if (plans != sharedPref.getString("plans", "") || currency != sharedPref.getString("currency.code", "")) {
                    editor.putString("plans", plans)
                    editor.putString("currency.code", currency)
                    save = true
                }
            }
            // on Tiramisu and above, ask for POST_NOTIFICATIONS when notifications are disabled
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This check runs on every login response, so the permission request is launched
                // again each time notifications are still disabled.
                if (!androidx.core.app.NotificationManagerCompat.from(d2.requireContext()).areNotificationsEnabled()) {
                    // Directly ask for the permission
                    d2.resultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // admin here is the value from this response, not the stored preference.
            if (jsarray.has("premium_free") && !admin && d2.isReadyToLoad()) {
                val cmainBinding = com.google.android.material.bottomsheet.BottomSheetDialog(d2.requireContext())
                val cBin = DialogBinding.inflate(d2.layoutInflater)
                cmainBinding.setContentView(cBin.root)
                cBin.icon.setImageResource(R.drawable.ic_gift)
                cBin.icon.visibility = View.VISIBLE
                cBin.title.setText(R.string.vip_account)
                cBin.message.setText(R.string.premium_free)
                cBin.positiveButton.setText(R.string.try_it)
                cBin.positiveButton.setOnClickListener(EncountersClickListener2(cmainBinding, d2, 1))
                cBin.negativeButton.visibility = View.VISIBLE
                cBin.negativeButton.setText(R.string.later)
                cBin.negativeButton.setOnClickListener(DialogDismissClickListener(cmainBinding, 19))
                cmainBinding.show()
            }
            // The image cache cleaner runs on a new thread, while Glide's memory cache is cleared
            // on the calling thread.
            if (!jsarray.isNull("clear_coil")) {
                val context = d2.requireContext()
                val f_ = ImageCacheCleaner(context, 3)
                val bgSave = Thread(f_)
                bgSave.start()
                Glide.get(context).clearMemory()
            }
            if (!jsarray.isNull("clear_cache")) {
                // A temporary WebView is created only to clear the shared cache, history and form
                // data, and it is destroyed straight away. All cookies are then removed, with no
                // callback.
                val view = WebView(d2.requireContext())
                view.clearCache(true)
                view.clearHistory()
                view.clearFormData()
                view.destroy()
                CookieManager.getInstance().removeAllCookies(null)
            }
            if (!jsarray.isNull("cache_dirs")) {
                // The coroutine runs on a new IO scope that is not tied to the fragment's
                // lifecycle.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch(block = CacheSizeCoroutine(d2.requireContext(), d2, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            if (!jsarray.isNull("get_token")) {
                // The token arrives asynchronously, so JsonResponseHandler3 runs after this method
                // has returned.
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token -> JsonResponseHandler3(d2, 12).invoke(token) }
            }
            // apply writes the collected edits asynchronously, and only if at least one value
            // changed.
            if (save) {
                editor.apply()
            }
            // The consent update is requested only while the application's initialized flag is
            // false. AdsInitializer receives the result.
            if (!(d2.requireActivity().application as MirovanApp).initialized.get()
            ) {
                // Obtain a consent information instance
                val cManager =
                    ConsentManager.instanceLock.getInstance(d2.requireActivity().applicationContext)
                cManager.requestConsentUpdate(d2.requireActivity(), AdsInitializer(1, d2, cManager))
            }
        }
        // This runs for every encounters response, with or without cards, and ends by hiding the
        // loading view.
        d2.cardStackLayoutManager.cardStackSetting.swipeableMethod = com.yuyakaido.android.cardstackview.SwipeableMethod.AutomaticAndManual
        d2.binding.loading.visibility = View.GONE
    }
}
