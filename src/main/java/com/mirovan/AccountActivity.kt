/*
 * Lets the signed-in user log out or delete their account, each after a bottom-sheet confirmation.
 * Both buttons open showConfirmDialog with an action code, and its confirm button passes that code
 * to handleMenuAction. Code 1 goes straight to logout. Code 2 first posts a removal request
 * through postRequest and calls logout only from the success callback, so on a request error only
 * the spinner is hidden. logout clears the stored id and token, signs out of the sign-in providers
 * and restarts at LoginActivity in a new task.
 */
package com.mirovan

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.c_2
import com.google.firebase.auth.FirebaseAuth
import databinding.FragmentContaBinding
import j4.a0_2
import listeners.JsonResponseListener
import org.json.JSONObject
import requests.ApiRequest
import retry.TimeoutRetryPolicy

class AccountActivity : AppCompatActivity() {

    lateinit var binding: FragmentContaBinding
    /**
     * Created on first use; every request added by postRequest carries TAG, which lets onDestroy
     * cancel them together.
     */
    val requestQueue by lazy { Volley.newRequestQueue(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The same preferences object is passed on to the dialog, handleMenuAction and logout,
        // which read and clear "user.id" and "token" in it.
        val preferences = getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.btSair.setOnClickListener {
            showConfirmDialog(preferences, R.string.desconectar_msg, R.string.desconectar_q, 1)
        }
        binding.btExcluir.setOnClickListener {
            showConfirmDialog(preferences, R.string.excluir_conta_msg, R.string.excluir_conta_q, 2)
        }
    }

    override fun onDestroy() {
        requestQueue.cancelAll(TAG)
        requestQueue.stop()
        super.onDestroy()
    }

    fun showConfirmDialog(preferences: SharedPreferences, @StringRes titleId: Int, @StringRes msgId: Int, code: Int) {
        // The sheet is skipped while the activity is already finishing, since a dialog needs a
        // live window.
        if (!isFinishing) {
            val dialog = BottomSheetDialog(this)
            val bottomsheetBinding = c_2.a(layoutInflater)
            dialog.setContentView(bottomsheetBinding.a as NestedScrollView)
            (bottomsheetBinding.c as ImageView).setImageResource(R.drawable.alert_circle_outline)
            (bottomsheetBinding.c as ImageView).setVisibility(View.VISIBLE)
            (bottomsheetBinding.g as TextView).setText(titleId)
            (bottomsheetBinding.h as TextView).setText(msgId)
            (bottomsheetBinding.b as AppCompatButton).setText(R.string.sim)
            (bottomsheetBinding.b as AppCompatButton).setOnClickListener {
                // The sheet is dismissed before the action runs, because logout finishes this
                // activity.
                dialog.dismiss()
                handleMenuAction(preferences, code)
            }
            (bottomsheetBinding.e as TextView).setText(R.string.cancelar)
            (bottomsheetBinding.e as TextView).setVisibility(View.VISIBLE)
            (bottomsheetBinding.e as TextView).setOnClickListener { dialog.cancel() }
            dialog.show()
        }
    }

    // 0: close the screen, 1: log out, 2: delete the account and then log out
    fun handleMenuAction(preferences: SharedPreferences, code: Int) {
        when (code) {
            2 -> {
                binding.loading.setVisibility(View.VISIBLE)
                val params: HashMap<String, String> = HashMap()
                // The request body sends the stored id as "meuid" and the stored token as
                // "authtoken".
                params["meuid"] = preferences.getString("user.id", "")!!
                val token = preferences.getString("token", "")
                params.put("authtoken", token!!)
                postRequest("/login/mremover", params, object : JsonResponseListener {
                    override fun onResponse(response: JSONObject) {
                        // Only a parsed JSON response reaches here; the error listener in
                        // postRequest just hides the spinner, and the user stays signed in.
                        logout(preferences)
                    }
                })
            }
            1 -> {
                logout(preferences)
            }
            0 -> finish()
        }
    }

    fun postRequest(
        method: String,
        params: HashMap<String, String>,
        listener: JsonResponseListener
    ) {
        val resListener = Response.Listener<JSONObject> { response -> listener.onResponse(response) }
        // Hiding the spinner is the only error handling, so the user can confirm again.
        val errListener = Response.ErrorListener { binding.loading.setVisibility(View.GONE) }
        val jsonObjectRequest = ApiRequest(
            getString(R.string.app_url) + method,
            params,
            resListener,
            errListener
        )
        jsonObjectRequest.setTag(TAG)
        jsonObjectRequest.setRetryPolicy(TimeoutRetryPolicy(30000))
        requestQueue.add(jsonObjectRequest)
    }

    fun logout(preferences: SharedPreferences) {
        val editor = preferences.edit()
        // The keys are overwritten with empty strings rather than removed; apply writes them
        // asynchronously.
        editor.putString("user.id", "")
        editor.putString("token", "")
        editor.apply()
        // The Facebook logout runs only when a0_2.h() returns true, while the Firebase sign-out
        // below always runs.
        if (a0_2.h()) {
            LoginManager.getInstance().logOut()
        }
        FirebaseAuth.getInstance().signOut()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return to screens that were signed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val TAG = "AccountActivity"
    }
}
