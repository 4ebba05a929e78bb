/*
 * Shows a group's chat in a WebView and offers app-rating dialogs that lead either to the store
 * listing or to the group's ranking screen. onCreate reads the group id from the launching intent
 * and posts it with values from the user preferences to the chat endpoint, handing the reply to
 * ChatRequest. loadChat takes a URL and sets up the WebView with a JavaScript bridge before
 * loading it. The groupId, userName and points fields are shared state that onRankingChoice
 * forwards to GameRankingActivity. The request is tagged with tag so that onDestroy can cancel it
 * by that same tag.
 */
package com.mirovan.ui.activity

import com.google.android.material.bottomsheet.BottomSheetDialog as CustomDialog
import A8.ResponseHandler
import logging.LogTagFactory
import app.ui.callbacks.PrefsHelper
import R7.DialogAlertBinding
import U6.ActivityGameChatBinding
import W7.ChatRequest
import W7.DialogActionListener
import listeners.DismissListener as DialogCloseListener
import W7.TabSelectedListener
import U7.AndroidBridge
import net.ellazo.ApiClient
import G8.BridgeCallback
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.mirovan.R

class GameChatActivity : AppCompatActivity() {

    val tag: String = LogTagFactory.create(StringBuilder("GameChatActivity"))
    lateinit var binding: ActivityGameChatBinding
    /**
     * Opened lazily on first access in onCreate, because getSharedPreferences needs a Context that
     * is not attached while the activity is being constructed.
     */
    private val prefs by lazy { getSharedPreferences("com.mirovan.user", MODE_PRIVATE) }
    /**
     * Defaults until assigned; groupId is replaced in onCreate, and all three are passed on as
     * extras to the ranking screen.
     */
    var groupId = "0"
    var userName = ""
    var points = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the intent carries no extras; a missing id_grupo key becomes the text "null"
        // through toString rather than failing.
        groupId = intent.extras!!.getString("id_grupo").toString()

        val tabSelectedListener = TabSelectedListener(this)
        binding.tabs.addOnTabSelectedListener(tabSelectedListener)

        val params = HashMap<String, String?>()
        PrefsHelper.putPreference(prefs, "user.id", "", params, "meuid")
        PrefsHelper.putPreference(prefs, "token", "", params, "token")
        // The form sends the group id under id_grupo together with a fixed id of "0".
        params["id_grupo"] = groupId
        params["id"] = "0"
        // ChatRequest receives the activity, the same path and params, and a ResponseHandler bound
        // to this activity.
        ApiClient.enqueuePostForm(
            tag = tag,
            pathUrl = "/grupos/msala",
            params = params,
            callback = ChatRequest(this, "/grupos/msala", params, ResponseHandler(this, 15), 13)
        )
    }

    override fun onDestroy() {
        // Uses the same tag as onCreate, so a request that is still pending is cancelled together
        // with the activity.
        ApiClient.cancelByTag(tag)
        WebView(this).apply {
            clearHistory()
            clearFormData()
            destroy()
        }
        // Clears every WebView cookie for the app, not just the chat's, and passing null skips the
        // completion callback.
        CookieManager.getInstance().removeAllCookies(null)
        super.onDestroy()
    }

    fun loadChat(url: String) {
        // JavaScript and DOM storage are turned on before loadUrl so that the page's scripts and
        // the bridge work on the first load.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        val interceptRating = AndroidBridge(BridgeCallback(this, 3))
        // Page scripts reach the bridge as window.Android; it is added before loadUrl because
        // interfaces added later only appear after the next page load.
        binding.webView.addJavascriptInterface(interceptRating, "Android")
        binding.webView.webChromeClient = WebChromeClient()
        // Links to another host open in the browser, so only the game's own pages see the bridge.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // When both hosts match, returning false lets the WebView load the page itself; if
                // both hosts are null the link also stays inside.
                if (request.url.host == Uri.parse(url).host) return false
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    // When no app can open the link, the error is only printed, and returning true
                    // still consumes the navigation.
                    e.printStackTrace()
                }
                return true
            }
        }
        binding.webView.loadUrl(url)
    }

    fun showRateDialog() {
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
        // the call is dropped instead.
        if (isFinishing || isDestroyed)
            return
        val dialog = CustomDialog(this)
        val dialogBinding = DialogAlertBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        with(dialogBinding) {
            icon.setImageResource(R.drawable.rate_app_icon)
            icon.visibility = View.VISIBLE
            title.setText(R.string.dialog_rate_title)
            message.setText(R.string.dialog_rate_prompt)
            button.setText(R.string.dialog_rate_button)
            // The trailing 0 sets this button apart from the 1 used by showRatePromptDialog.
            button.setOnClickListener(DialogActionListener(dialog, this@GameChatActivity, 0))
        }
        dialog.show()
    }

    fun showRatePromptDialog() {
        if (isFinishing || isDestroyed)
            return
        val dialog = CustomDialog(this)
        val dialogBinding = DialogAlertBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        with(dialogBinding) {
            icon.setImageResource(R.drawable.rate_app_icon)
            icon.visibility = View.VISIBLE
            title.setText(R.string.dialog_rate_title)
            message.setText(R.string.prompt_rate)
            button.setText(R.string.dialog_ok)
            button.setOnClickListener(DialogActionListener(dialog, this@GameChatActivity, 1))
            // Unlike showRateDialog, this variant shows a secondary link whose click goes to
            // DialogCloseListener with the dialog.
            secondaryLink.visibility = View.VISIBLE
            secondaryLink.setText(R.string.dialog_never)
            secondaryLink.setOnClickListener(DialogCloseListener(dialog, 17))
        }
        dialog.show()
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openStore() {
        val packageName = this@GameChatActivity.packageName
        try {
            // A market URI opens the installed store app's page for this app's package.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")))
        } catch (e: ActivityNotFoundException) {
            // Falls back to the web store page when no market app is installed
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${packageName}")))
            } catch (e1: ActivityNotFoundException) {
                e1.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method, so Java callers need no Companion reference.
         */
        @JvmStatic
        fun onRankingChoice(activity: GameChatActivity, choice: Int) {
            // Choice 0 opens the store; any other value, for example 1, starts GameRankingActivity
            // with id, name and points taken from the activity's fields.
            if (choice == 0) {
                activity.openStore()
            } else {
                val bundle = Bundle().apply {
                    putString("id", activity.groupId)
                    putString("name", activity.userName)
                    putString("points", activity.points)
                }
                activity.startActivity(Intent(activity, GameRankingActivity::class.java).putExtras(bundle))
            }
        }
    }
}
