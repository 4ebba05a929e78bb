package com.mirovan.ui.activity

import A5.CustomDialog
import A8.ResponseHandler
import P6.Utils
import R7.DialogAlertBinding
import U6.ActivityGameChatBinding
import W7.ChatRequest
import W7.DialogActionListener
import W7.DialogCloseListener
import W7.TabSelectedListener
import U7.AndroidBridge
import U7.ApiClient
import G8.BridgeCallback
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.mirovan.R

class GameChatActivity : AppCompatActivity() {

    private val tag: String = Utils.build(StringBuilder("GameChatActivity"))
    lateinit var binding: ActivityGameChatBinding
    private val prefs by lazy { getSharedPreferences("com.mirovan.user", MODE_PRIVATE) }
    /**
     * GameRankingActivity sends points whenever it is non-null, so this default "0" is sent as
     * well.
     */
    var groupId = "0"
    var userName = ""
    var points = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the activity starts with no extras at all; a missing "id_grupo" becomes the
        // text "null" through toString() rather than failing.
        groupId = intent.extras!!.getString("id_grupo").toString()

        val tabSelectedListener = TabSelectedListener(this)
        binding.tabs.addOnTabSelectedListener(tabSelectedListener)

        val params = HashMap<String?, String?>()
        Utils.putPref(prefs, "user.id", "", params, "meuid")
        Utils.putPref(prefs, "token", "", params, "token")
        params["id_grupo"] = groupId
        params["id"] = "0"
        ApiClient.request(
            tag = tag,
            endPoint = "/grupos/msala",
            body = params,
            callback = ChatRequest(this, "/grupos/msala", params, ResponseHandler(this, 15), 13)
        )
    }

    override fun onDestroy() {
        ApiClient.cancel(tag)
        WebView(this).apply {
            clearHistory()
            clearFormData()
        }
        // CookieManager is shared by the whole process, so this drops every WebView cookie in the
        // app, not only this chat's. The null callback means nothing waits for completion.
        CookieManager.getInstance().removeAllCookies(null)
        super.onDestroy()
    }

    fun loadChat(url: String) {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        val interceptRating = AndroidBridge(BridgeCallback(this, 3))
        // Pages loaded into this WebView see the bridge as window.Android. It is added before
        // loadUrl so the first page already has it.
        binding.webView.addJavascriptInterface(interceptRating, "Android")
        binding.webView.webChromeClient = WebChromeClient()
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
    }

    fun showRateDialog() {
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
        // the prompt is dropped instead.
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
            button.setOnClickListener(DialogActionListener(dialog, this@GameChatActivity, 0))
        }
        dialog.show()
    }

    fun showRatePromptDialog() {
        // Same guard as showRateDialog, for the same window-token reason.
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
            // The market scheme needs an installed store app, otherwise ActivityNotFoundException
            // is thrown.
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
        @JvmStatic
        fun onRankingChoice(activity: GameChatActivity, choice: Int) {
            // Choice 0 opens the store; any other value opens the ranking. The keys "id", "name"
            // and "points" must match what GameRankingActivity reads.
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
