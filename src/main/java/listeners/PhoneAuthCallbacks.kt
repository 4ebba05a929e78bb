package listeners

import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.mirovan.R
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * Verification callbacks of the phone sign-in screen: a sent code reveals the digit boxes, an
 * instant or auto-retrieved code signs in at once, a failure shows the error sheet.
 */
class PhoneAuthCallbacks(
    @JvmField val kind: Int,
    @JvmField val activity: PhoneAuthActivity,
    @JvmField val preferences: SharedPreferences
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        if (activity.isFinishing) return
        // Kept for building the credential from the typed code, and saved across recreation.
        activity.verificationId = verificationId
        activity.binding.progress.visibility = View.GONE
        activity.binding.codeSection.visibility = View.VISIBLE
        val inputs = activity.binding.codeInputs
        for (i in 0 until inputs.childCount) {
            val input = inputs.getChildAt(i) as EditText
            if (input.text.toString().trim().isEmpty()) {
                input.requestFocus()
                break
            }
        }
    }

    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        if (activity.isFinishing) return
        // Cleared first so a recreation does not start verification again.
        activity.verifyInProgress = false
        // The boxes are filled with no code id set, so the digit watcher does not sign in as well.
        val verificationId = activity.verificationId
        activity.verificationId = null
        credential.smsCode?.let { code ->
            val inputs = activity.binding.codeInputs
            for (i in 0 until minOf(inputs.childCount, code.length)) {
                val input = inputs.getChildAt(i) as EditText
                input.setText(code.substring(i, i + 1))
                input.setSelection(input.text.length)
            }
        }
        activity.verificationId = verificationId
        activity.binding.progress.visibility = View.VISIBLE
        activity.signInWithCredential(preferences, credential)
    }

    override fun onVerificationFailed(exception: FirebaseException) {
        if (activity.isFinishing) return
        activity.verifyInProgress = false
        activity.binding.progress.visibility = View.GONE
        activity.showErrorDialog(activity.getString(R.string.msg_verification_error))
    }
}
