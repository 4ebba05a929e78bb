/*
 * Runs a phone-number sign-in screen. It reads a number and, depending on verificationEnabled,
 * either posts it to the server's SMS login endpoint or starts Firebase phone verification, which
 * shows the digit inputs for the code. The fields number, verificationId, verifyInProgress and
 * verificationEnabled are written to the instance Bundle and read back in onCreate, so a recreated
 * activity picks up where it left off. If a verification was running, onCreate calls submitPhone
 * again. The helper listeners built in onCreate get this activity and the user preferences. Web
 * requests carry logTag so that onDestroy can cancel them together.
 */
package com.mirovan.ui.activity

import actions.ErrorDialogListener
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.forEachIndexed
import clicks.BackClickListener
import com.google.android.gms.common.internal.Preconditions
import androidx.activity.OnBackPressedCallback
import com.google.firebase.auth.FirebaseAuth
import com.mirovan.R
import databinding.ActivityPhoneAuthBinding
import app.databinding.DialogBinding as DialogErrorBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as ContentDialog
import androidx.activity.enableEdgeToEdge
import handlers.CallbackHandler
import helpers.FinishHelper
import androidx.appcompat.app.AppCompatActivity as h
import java.util.HashMap
import java.util.concurrent.TimeUnit
import listeners.CodeTextWatcher
import listeners.DigitTextWatcher
import listeners.DismissListener
import androidx.core.view.ViewCompat
import listeners.PhoneAuthCallbacks
import listeners.PhoneAuthClickListener
import listeners.PhoneAuthErrorListener
import listeners.SendSmsRequest
import listeners.SuccessListener
import listeners.WindowInsetsListener
import logging.LogTagFactory
import net.ellazo.ApiClient
import com.google.firebase.auth.PhoneAuthCredential as s
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider

class PhoneAuthActivity : h() {

    lateinit var binding: ActivityPhoneAuthBinding

    @JvmField
    val logTag = LogTagFactory.create(StringBuilder("PhoneAuthActivity"))

    lateinit var auth: FirebaseAuth

    @JvmField
    var number = ""

    @JvmField
    var verificationId: String? = null

    /**
     * Becomes true only at the end of startPhoneVerification, so the first call leaves the screen
     * as it is and later calls update it.
     */
    @JvmField
    var verifyInProgress = false

    /**
     * Chooses the path in submitPhone: true means Firebase verification, false means the server
     * SMS request.
     */
    @JvmField
    var verificationEnabled = false

    lateinit var callbacks: PhoneAuthCallbacks

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The activity initialization.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars from here on, which is why the root gets a window
        // insets listener below.
        enableEdgeToEdge()

        binding = ActivityPhoneAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root,
            WindowInsetsListener(13)
        )
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        auth = FirebaseAuth.getInstance()
        val preferences = getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)

        savedInstanceState?.let {
            verificationId = savedInstanceState.getString("key_verification_id")
            it.getString("key_number")?.let { stored ->
                number = stored
            }
            verifyInProgress = it.getBoolean("key_verify_in_progress")
            verificationEnabled = it.getBoolean("key_verification_enabled")
            // The number is put back into the input because submitPhone reads the input, not the
            // number field, when it resumes below.
            binding.phoneInput.setText(number)
        }

        auth.useAppLanguage()

        // Created before the possible submitPhone call further down, because
        // startPhoneVerification hands these callbacks to PhoneAuthOptions.
        callbacks = PhoneAuthCallbacks(0, this, preferences)

        val codeWatcher = CodeTextWatcher(this, 2)
        binding.phoneInput.addTextChangedListener(codeWatcher)

        // Every child of codeInputs is cast to EditText, so any other view type there throws
        // ClassCastException.
        binding.codeInputs.forEachIndexed { index, view ->
            val inputView = view as EditText
            inputView.addTextChangedListener(DigitTextWatcher(index, inputView, this))
        }

        binding.sendButton.setOnClickListener(
            PhoneAuthClickListener(
            this,
            preferences,
            0
        )
        )

        binding.changeNumber.setOnClickListener(BackClickListener(this, 8))

        binding.resendButton.setOnClickListener(
            PhoneAuthClickListener(
            this,
            preferences,
            1
        )
        )

        // Restart the verification after recreation. With verificationEnabled true and a saved
        // verificationId, this takes the user straight back to the code inputs.
        if (verifyInProgress) {
            submitPhone(preferences)
        }

        // The system back action and the toolbar home button both end in finishWith(false).
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishWith(false)
        })
    }

    /**
     * Store activity instance state.
     *
     * @param outState Requested Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("key_number", number)
        outState.putString("key_verification_id", verificationId)
        outState.putBoolean("key_verify_in_progress", verifyInProgress)
        outState.putBoolean("key_verification_enabled", verificationEnabled)
    }

    /**
     * Kill all of our web requests, if any.
     */
    override fun onDestroy() {
        // Cancels all requests tagged with logTag before teardown, so their listeners do not run
        // against a destroyed activity.
        ApiClient.cancelByTag(logTag)
        super.onDestroy()
    }

    /**
     * Handle the back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishWith(false)

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun finishWith(loggedIn: Boolean) {
        // FinishHelper.prepare gets the loggedIn result before finish() is called.
        FinishHelper.prepare(this, loggedIn)
        finish()

    }

    /**
     * Handler for sending or confirming SMS.
     *
     * @param preferences User preferences
     */
    fun submitPhone(preferences: SharedPreferences) {

        // The visible progress bar serves as a busy flag: a second tap during a request only shows
        // a toast.
        if (binding.progress.visibility == View.VISIBLE) {
            Toast.makeText(this, R.string.msg_please_wait, Toast.LENGTH_SHORT).show()
            return
        }

        // Hide keyboard
        this.currentFocus?.let {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }

        // Check input
        val numberValue = binding.phoneInput.text.toString().trim()
        // The number is checked after trimming, so " 12 " becomes "12" with length 2 and is
        // rejected before the progress bar is shown.
        if (numberValue.length < 3) {
            showErrorDialog(getString(R.string.enter_a_phone_number))
            return
        }

        // In this file the progress bar is hidden again only inside startPhoneVerification, when a
        // verification id is already present.
        binding.progress.visibility = View.VISIBLE

        if (verificationEnabled) {
            startPhoneVerification(numberValue)
        } else {
            val params = HashMap<String, String>()
            params["sms"] = numberValue
            // The default "" is used when no message token is stored.
            params["firetoken"] = preferences.getString("message.token", "")!!

            val url = "/login/mlsms"
            val listener = SendSmsRequest(this, url, params, CallbackHandler(12, this,
                numberValue), 15)
            // The post is tagged with logTag so that onDestroy can cancel it.
            ApiClient.enqueuePostForm(logTag, url, params, listener)
        }
    }

    fun startPhoneVerification(phoneNumber: String) {
        var timeOutDuration = 60L
        val timeUnit = TimeUnit.SECONDS
        // Converting seconds to seconds leaves the value at 60, which is inside the 0 to 120 range
        // checked next.
        timeOutDuration = timeUnit.convert(timeOutDuration, timeUnit)
        if (timeOutDuration < 0 || timeOutDuration > 120) {
            throw java.lang.IllegalArgumentException(
                "We only support 0-120 seconds for sms-auto-retrieval timeout"
            )
        }
        // Throws if the number is empty. submitPhone has already rejected input shorter than 3
        // characters.
        Preconditions.checkNotEmpty(phoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()")
        val options = PhoneAuthOptions.newBuilder(auth)
            .setTimeout(timeOutDuration, timeUnit)
            .setCallbacks(callbacks)
            .setPhoneNumber(phoneNumber)
            .setActivity(this)
            .build()
        // Verification runs asynchronously, and its results arrive through callbacks.
        PhoneAuthProvider.verifyPhoneNumber(options)

        if (verifyInProgress) {
            if (verificationId != null) {
                binding.progress.visibility = View.GONE
                binding.codeSection.visibility = View.VISIBLE
                // Moves focus to the first digit box that is still empty, so partly entered codes
                // continue where they stopped.
                for (i in 0 until binding.codeInputs.childCount) {
                    val input = binding.codeInputs.getChildAt(i) as EditText
                    if (input.text.toString().trim().isEmpty()) {
                        input.requestFocus()
                        break
                    }
                }
            } else {
                showRetryDialog()
            }
        }

        // Set after the check above, so only repeat calls reach the code-section or retry branch.
        verifyInProgress = true
    }

    /**
     * Handler for displaying an error dialog.
     *
     * @param message String message to display.
     */
    fun showErrorDialog(message: String) {

        // Skips the dialog when the activity is finishing or destroyed, because showing a window
        // on it would fail.
        if (this.isFinishing || this.isDestroyed) return

        val dialog = ContentDialog(this)

        DialogErrorBinding.inflate(layoutInflater).also {
            dialog.setContentView(it.root)

            it.icon.setImageResource(R.drawable.ic_exclamation_mark)
            it.icon.visibility = View.VISIBLE
            it.title.setText(R.string.error)
            it.message.text = message

            it.positiveButton.setText(R.string.ok)
            // Pressing OK only dismisses the dialog through DismissListener.
            it.positiveButton.setOnClickListener(DismissListener(dialog, 16))
        }

        dialog.show()
    }

    /**
     * Handler for displaying the retry dialog.
     */
    fun showRetryDialog() {

        if (this.isFinishing || this.isDestroyed) return

        val dialog = ContentDialog(this)

        DialogErrorBinding.inflate(layoutInflater).also {
            dialog.setContentView(it.root)

            it.icon.setImageResource(R.drawable.ic_exclamation_mark)
            it.icon.visibility = View.VISIBLE

            it.title.setText(R.string.error)
            it.message.setText(R.string.msg_verification_error)

            it.positiveButton.setText(R.string.ok)
            // Unlike showErrorDialog, this button's listener also gets the activity as well as the
            // dialog.
            it.positiveButton.setOnClickListener(ErrorDialogListener(20, dialog, this))
        }

        dialog.show()
    }

    fun signInWithCredential(preferences: SharedPreferences, credential: s) {
        // The listeners are registered with this activity, so they are removed when it stops.
        // Failure and cancellation are both handled by PhoneAuthErrorListener.
        auth.signInWithCredential(credential).addOnSuccessListener(this,
            SuccessListener(CallbackHandler(13, this, preferences), 5))
            .addOnFailureListener(this,
            PhoneAuthErrorListener(this))
            .addOnCanceledListener(this,
            PhoneAuthErrorListener(this))
    }
}
