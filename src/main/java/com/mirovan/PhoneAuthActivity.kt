/*
 * Runs phone-number sign-in. The user enters a number, and a backend POST decides whether SMS
 * verification is allowed. Firebase then sends a code, and the typed or auto-retrieved code is
 * exchanged for a Firebase credential. The verification id, the number and two flags are shared
 * across these steps; they are saved in onSaveInstanceState and read back in onCreate, so a
 * recreated activity resumes submitting. On success the user's uid is stored under "token" and the
 * activity finishes with RESULT_OK and "user_logged"; leaving by back or vCode finishes with
 * RESULT_OK and "error_login".
 */
package com.mirovan

import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.OptionsAdapter
import api.ApiRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.c_2
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import databinding.ActivitySmsBinding
import databinding.BottomSheetBinding
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import listener.JsonResponseListener
import model.OptionItem
import network.TimeoutRetryPolicy
import org.json.JSONObject

class PhoneAuthActivity : AppCompatActivity() {

    companion object {
        /**
         * Compared against the hint picker's result code; 0 is the same value as
         * Activity.RESULT_CANCELED, so a cancelled picker leaves the number field untouched.
         */
        const val RESULT_CODE_NONE = 0
    }

    private lateinit var binding: ActivitySmsBinding

    /**
     * Set only by onCodeSent; while it is null or empty, the code buttons show the wait dialog
     * instead of signing in.
     */
    private var verificationId: String? = null
    private var phoneNumber = ""
    /**
     * True once startVerification has run; if a recreated activity restores it as true, the hint
     * picker is skipped and the number is submitted again at the end of onCreate.
     */
    private var verifyInProgress = false
    /**
     * Set from the backend reply in submitPhoneNumber; once true, later submissions skip the POST
     * and go straight to Firebase.
     */
    private var verificationEnabled = false

    private lateinit var auth: FirebaseAuth

    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks

    /**
     * Created on first use of value, and shared by postRequest and onDestroy.
     */
    private val requestQueueHolder = lazy { Volley.newRequestQueue(this) }

    /**
     * Requires callbacks to be assigned first, which is why onCreate sets them before its own call
     * to submitPhoneNumber.
     */
    fun startVerification(number: String) {
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(number)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(this)
            .setCallbacks(callbacks)
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)

        // verifyInProgress is read before it is set below, so the first call only starts Firebase,
        // and this UI step runs only on repeat calls. On a repeat call it shows the code panel if
        // a code was already sent, or the wait dialog if none has arrived yet.
        if (verifyInProgress) {
            if (verificationId != null) {
                binding.loading.visibility = View.GONE
                binding.svCodigo.visibility = View.VISIBLE

                val llNumCodes: LinearLayout = binding.llNumCodes
                // Focuses the first blank digit field and stops; if all are filled, focus does not
                // change.
                for (i in 0 until llNumCodes.childCount) {
                    val child: View = llNumCodes.getChildAt(i)
                    val child2 = (child as EditText).text.toString()
                    if (child2.trim().isEmpty()) {
                        child.requestFocus()
                        break
                    }
                }
            } else {
                showWaitDialog()
            }
        }

        // Left true even if Firebase later fails; onVerificationFailed and onVerificationCompleted
        // reset it.
        verifyInProgress = true
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val hintLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != RESULT_CODE_NONE) {
                result.data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    ?.let { credential ->
                        if (credential.id.substring(3, 5).matches(Regex("\\d\\d"))) {
                            binding.etNumber.setText(credential.id.substring(3))
                        } else {
                            if (!binding.etNumber.text.contains("+")) {
                                binding.etNumber.setText(credential.id)
                            }
                        }
                    } ?: return@registerForActivityResult
            }
        }


    /**
     * Does nothing while the activity is finishing, so late callbacks cannot show a dialog on a
     * closing screen.
     */
    fun showErrorDialog(erro: String) {
        if (!isFinishing) {
            val bottomSheetDialog = BottomSheetDialog(this@PhoneAuthActivity)
            val bottomSheetBinding = c_2.a(
                layoutInflater
            )
            bottomSheetDialog.setContentView(bottomSheetBinding.a)

            bottomSheetBinding.c.apply {
                setImageResource(R.drawable.alert_circle_outline)
                visibility = View.VISIBLE
            }
            bottomSheetBinding.g.setText(R.string.aviso)
            bottomSheetBinding.h.text = erro
            bottomSheetBinding.b.apply {
                setText(R.string.ok)
                setOnClickListener {
                    bottomSheetDialog.dismiss()
                }
            }
            bottomSheetDialog.show()
        }
    }


    /**
     * Built the same way as showErrorDialog but with a fixed "wait a minute" text; the button only
     * dismisses.
     */
    fun showWaitDialog() {
        if (!isFinishing) {
            val bottomSheetDialog = BottomSheetDialog(this@PhoneAuthActivity)
            val bottomSheetBinding = c_2.a(
                layoutInflater
            )
            bottomSheetDialog.setContentView(bottomSheetBinding.a)

            bottomSheetBinding.c.setImageResource(R.drawable.alert_circle_outline)
            bottomSheetBinding.c.visibility = View.VISIBLE
            bottomSheetBinding.g.setText(R.string.aviso)
            bottomSheetBinding.h.setText(R.string.espere_um_minuto)
            bottomSheetBinding.b.apply {
                setText(R.string.ok)
                setOnClickListener {
                    bottomSheetDialog.dismiss()

                }
            }
            bottomSheetDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySmsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance()
        // Passed into submitPhoneNumber and signInWithCredential: one supplies the "message.token"
        // read, the other receives the stored uid.
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("com.mirovan.user", MODE_PRIVATE)
        // Restore instance state
        if (savedInstanceState != null) {
            // The keys match those written in onSaveInstanceState; the restored number is put back
            // into the field, which also triggers its watcher once that is added.
            verificationId = savedInstanceState.getString("key_verification_id")
            savedInstanceState.getString("key_number")?.let { phoneNumber = it }
            verifyInProgress = savedInstanceState.getBoolean("key_verify_in_progress")
            verificationEnabled = savedInstanceState.getBoolean("key_verification_enabled")
            binding.etNumber.setText(phoneNumber)
        }

        auth.useAppLanguage()

        // Firebase calls back here after verifyPhoneNumber. Each handler checks isFinishing before
        // touching views, so results arriving after finish are ignored.
        callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                if (!isFinishing) {
                    // The qualified name is needed because the parameter shadows the property;
                    // storing it is what allows the manual code buttons to build a credential.
                    this@PhoneAuthActivity.verificationId = verificationId
                    // Shows the number the code was sent to.
                    binding.etNumEnviado.setText(binding.etNumber.text.toString().trim())
                    binding.loading.visibility = View.GONE
                    binding.svCodigo.visibility = View.VISIBLE

                    // Focus the first empty code field
                    val llNumCodes: LinearLayout = binding.llNumCodes
                    for (i in 0 until llNumCodes.childCount) {
                        val smsEntry = llNumCodes.getChildAt(i) as EditText
                        if (smsEntry.text.toString().trim().isEmpty()) {
                            smsEntry.requestFocus()
                            return
                        }
                    }
                }
            }

            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                if (!isFinishing) {
                    verifyInProgress = false

                    // Fills digit field i with character i of the retrieved code, so the code
                    // needs at least as many characters as there are fields. Each cursor is
                    // hidden, and sign-in then starts with the Firebase credential rather than one
                    // rebuilt from the text.
                    credential.smsCode?.let { smsCode ->
                        val llNumCodes: LinearLayout = binding.llNumCodes
                        for (i in 0 until llNumCodes.childCount) {
                            val child: View = llNumCodes.getChildAt(i)
                            val smsEntry = child as EditText
                            val str = smsCode.substring(i, i + 1)
                            smsEntry.setText(str)

                            smsEntry.setSelection(smsEntry.text.length)
                            smsEntry.isCursorVisible = false
                        }
                    }
                    // Loading stays visible until signInWithCredential's listeners hide it or the
                    // activity finishes.
                    binding.loading.visibility = View.VISIBLE

                    signInWithCredential(sharedPreferences, credential)
                }
            }

            override fun onVerificationFailed(e: FirebaseException) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                if (!isFinishing) {
                    verifyInProgress = false

                    // An invalid-credentials error, such as a badly formatted number, gets a
                    // specific message; every other Firebase error gets the generic one.
                    val mensagem = if (e is FirebaseAuthInvalidCredentialsException) {
                        getString(R.string.numero_invalido)
                    } else {
                        getString(R.string.desculpe_tivemos_um_problema)
                    }

                    showErrorDialog(mensagem)
                    binding.loading.visibility = View.GONE
                }
            }
        }

        // Shows the Google phone-number hint picker only on a fresh start. The try block keeps a
        // failed launch from stopping onCreate, and the error is only printed.
        if (!verifyInProgress) {
            val builder = CredentialPickerConfig.Builder().apply {
                setShowCancelButton(true)
                setShowAddAccountButton(false)
            }

            val hintRequest = HintRequest.Builder().apply {
                setHintPickerConfig(builder.build())
                setPhoneNumberIdentifierSupported(true)
            }
            val mSignInClient =
                Credentials.getClient(this@PhoneAuthActivity)
            val intent: PendingIntent =
                mSignInClient.getHintPickerIntent(hintRequest.build())
            try {
                val intentSenderRequest =
                    IntentSenderRequest.Builder(intent.intentSender)
                        .build()
                hintLauncher.launch(intentSenderRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val watcherNumber = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {
                // Clearing the number switches to the single-field code entry and clears any code
                // typed there; btContinueCode checks this panel's visibility to pick its input
                // mode.
                if (binding.etNumber.text.toString().trim().isEmpty()) {
                    binding.rlCode.visibility = View.VISIBLE
                    binding.etCode.setText("")
                }

                // Keeps the property in sync with the field, so onSaveInstanceState saves what is
                // typed.
                phoneNumber =
                    binding.etNumber.text.toString().trim()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        binding.etNumber.addTextChangedListener(watcherNumber)

        // Move focus to the next code field once a digit is typed
        val llNumCodes: LinearLayout = binding.llNumCodes
        // Auto-advance: each digit field moves focus to the next one when it has text. The last
        // field (i_max equals childCount) keeps focus.
        for (i in 0 until llNumCodes.childCount) {
            val child: View = llNumCodes.getChildAt(i)
            val smsEntry = child as EditText

            smsEntry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val i_max = i + 1
                    if (smsEntry.text.toString().length > 0 && i_max < llNumCodes.childCount) {
                        llNumCodes.getChildAt(i_max).requestFocus()
                    }

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        binding.btContinue.setOnClickListener {
            submitPhoneNumber(sharedPreferences)
        }

        // Leaving by this view or by back reports RESULT_OK with "error_login", not
        // RESULT_CANCELED.
        binding.vCode.setOnClickListener {
            setResult(RESULT_OK, Intent().apply { putExtra("error_login", true) })
            finish()
        }

        binding.btContinueCode.setOnClickListener {
            // Two entry modes: with rlCode visible the code comes from etCode and must have at
            // least 6 characters; otherwise it is joined from the six digit fields, none of which
            // may be blank.
            if (binding.rlCode.visibility == View.VISIBLE) {
                val codeSMS: String = binding.etCode.text.toString().trim()
                if (codeSMS.length < 6) {
                    val mensagem = getString(R.string.digite_o_codigo)
                    showErrorDialog(mensagem)
                } else {
                    binding.etNumber.setText(phoneNumber)
                    binding.loading.visibility = View.VISIBLE
                    // With no verification id yet, loading is hidden again and the wait dialog is
                    // shown; the let below then does nothing, so no sign-in is attempted.
                    if (verificationId.isNullOrEmpty()) {
                        binding.loading.visibility = View.GONE
                        showWaitDialog()
                    }
                    verificationId?.let { id ->
                        if (id.isNotEmpty()) {
                            signInWithCredential(
                                sharedPreferences,
                                PhoneAuthProvider.getCredential(id, codeSMS)
                            )
                        }
                    }
                }
            } else {
                // The six fields are joined untrimmed, for example "1","2","3","4","5","6" gives
                // "123456".
                val codeSMS =
                    "" + binding.etNum1.text + binding.etNum2.text + binding.etNum3.text + binding.etNum4.text + binding.etNum5.text + binding.etNum6.text
                if (binding.etNum1.text.trim()
                        .isEmpty() || binding.etNum2.text.trim()
                        .isEmpty() || binding.etNum3.text.trim()
                        .isEmpty() || binding.etNum4.text.trim()
                        .isEmpty() || binding.etNum5.text.trim()
                        .isEmpty() || binding.etNum6.text.trim().isEmpty()) {
                    val mensagem = getString(R.string.digite_o_codigo_completo)
                    showErrorDialog(mensagem)
                } else {
                    binding.loading.visibility = View.VISIBLE
                    if (verificationId.isNullOrEmpty()) {
                        binding.loading.visibility = View.GONE
                        showWaitDialog()
                    }
                    verificationId?.let { id ->
                        if (id.isNotEmpty()) {
                            signInWithCredential(
                                sharedPreferences,
                                PhoneAuthProvider.getCredential(id, codeSMS)
                            )
                        }
                    }
                }
            }
        }
        // Runs after callbacks and listeners are set, so a restored in-progress state can go
        // straight back through submitPhoneNumber and startVerification.
        if (verifyInProgress) {
            submitPhoneNumber(sharedPreferences)
        }
        // Bound to this activity's lifecycle; it replaces the default back behaviour with the same
        // result as vCode.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_OK, Intent().putExtra("error_login", true))
                finish()
            }
        })
    }

    /**
     * Cancels every request tagged "PhoneAuthActivity", then stops the queue's threads before the
     * activity is torn down.
     */
    override fun onDestroy() {
        requestQueueHolder.value.cancelAll("PhoneAuthActivity")
        requestQueueHolder.value.stop()
        super.onDestroy()
    }

    /**
     * Posts the map to app_url plus path. Replies reach the listener only while the activity is
     * not finishing.
     */
    fun postRequest(
        path: String,
        json: HashMap<String, String>,
        listener: JsonResponseListener
    ) {
        val jsonRequest =
            ApiRequest(
                getString(R.string.app_url) + path,
                json,
                { response ->
                    if (!isFinishing) {
                        listener.onResponse(response)
                    }
                },
                { _ ->
                    if (!isFinishing) {
                        postRequest(path, json, listener)
                    }
                }
            )
        jsonRequest.setTag("PhoneAuthActivity")
        // The tag lets onDestroy cancel the request, and TimeoutRetryPolicy receives 30000 as its
        // argument.
        jsonRequest.setRetryPolicy(
            TimeoutRetryPolicy(30000)
        )
        requestQueueHolder.value.add(jsonRequest)
    }

    /**
     * Hides the keyboard, then checks the number. It goes to Firebase directly when verification
     * is already enabled, or asks the backend first otherwise.
     */
    fun submitPhoneNumber(sharedPreferences: SharedPreferences) {

        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        val phoneNumber = binding.etNumber.text.toString().trim()
        // Fewer than 3 characters after trimming counts as no number; for example " 12 " trims to
        // "12" and shows the error.
        if (phoneNumber.length < 3) {
            val erro = getString(R.string.insira_seu_numero)
            showErrorDialog(erro)
        } else {
            binding.loading.visibility = View.VISIBLE
            // The server already enabled SMS verification for this number
            if (verificationEnabled) {
                startVerification(phoneNumber)
            } else {
                val json =
                    HashMap<String, String>()
                json["sms"] = phoneNumber
                // A missing "message.token" preference is sent as an empty string rather than
                // null.
                json["firetoken"] = sharedPreferences.getString("message.token", "")!!
                postRequest("/login/mlsms", json, object : JsonResponseListener {
                    override fun onResponse(response: JSONObject) {

                        // A non-null "sms" field in the reply enables verification and starts
                        // Firebase with the number captured above, not the current field text.
                        if (!response.isNull("sms")) {
                            verificationEnabled = true
                            startVerification(phoneNumber)
                        } else {
                            // Otherwise a bottom sheet lists three alternative sign-in choices;
                            // every choice's click only dismisses the sheet.
                            verificationEnabled = false
                            binding.loading.visibility = View.GONE
                            if (!isFinishing) {
                                val options = ArrayList<OptionItem>()
                                var title =
                                    getString(R.string.entrar_com_google)
                                options.add(
                                    OptionItem(
                                        -1,
                                        R.drawable.account_arrow_left_outline_alert,
                                        title
                                    )
                                )
                                title =
                                    getString(R.string.entrar_com_facebook)
                                options.add(
                                    OptionItem(
                                        -1,
                                        R.drawable.account_arrow_left_outline_alert,
                                        title
                                    )
                                )
                                title =
                                    getString(R.string.entrar_com_email)
                                options.add(
                                    OptionItem(
                                        -1,
                                        R.drawable.account_arrow_left_outline_alert,
                                        title
                                    )
                                )

                                val bottomSheetDialog = BottomSheetDialog(this@PhoneAuthActivity)
                                val bottomSheetBinding: BottomSheetBinding =
                                    BottomSheetBinding.inflate(layoutInflater)
                                bottomSheetDialog.setContentView(bottomSheetBinding.root)
                                bottomSheetBinding.tvTitle.setText(R.string.escolha_uma_opcao)
                                bottomSheetBinding.rvOptions.apply {
                                    layoutManager = LinearLayoutManager(this@PhoneAuthActivity)
                                    // The item callback ignores which option was picked.
                                    adapter = OptionsAdapter(-1, options) { _ ->
                                        bottomSheetDialog.dismiss()
                                    }
                                }
                                bottomSheetDialog.show()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Exchanges a phone credential for a Firebase sign-in; used by both auto-retrieval and manual
     * code entry.
     */
    fun signInWithCredential(
        pref: SharedPreferences,
        credential: PhoneAuthCredential
    ) {
        auth.signInWithCredential(credential)
            .addOnSuccessListener(this) { result ->
                if (!isFinishing) {
                    val user = result.user
                    if (user != null) {
                        // The uid is written under "token" before finish, so the caller can read
                        // it once it gets the result.
                        pref.edit {
                            putString(
                                "token",
                                user.uid
                            )
                        }
                        // A successful result with a null user is treated like a failure, with
                        // loading hidden and the generic error shown.
                        setResult(RESULT_OK, Intent().putExtra("user_logged", true))
                        finish()
                    } else {
                        binding.loading.visibility = View.GONE
                        val mensagem = getString(R.string.desculpe_tivemos_um_problema)
                        showErrorDialog(mensagem)
                    }
                }
            }
            .addOnFailureListener(this) {
                if (!isFinishing) {
                    binding.loading.visibility = View.GONE
                    val mensagem = getString(R.string.desculpe_tivemos_um_problema)
                    showErrorDialog(mensagem)
                }
            }.addOnCanceledListener(this) {
                // Cancellation only hides loading and shows no message.
                binding.loading.visibility = View.GONE
            }
    }

    /**
     * Writes the four values onCreate restores, so an in-progress verification survives
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("key_number", phoneNumber)
        outState.putString(
            "key_verification_id",
            verificationId
        )
        outState.putBoolean("key_verify_in_progress", verifyInProgress)
        outState.putBoolean("key_verification_enabled", verificationEnabled)
    }
}
