package handlers

import android.content.SharedPreferences
import android.view.View
import com.google.firebase.auth.AuthResult
import com.mirovan.R
import com.mirovan.ui.activity.PhoneAuthActivity
import org.json.JSONObject

/**
 * Results of the phone sign-in. Kind 12: reply of `/login/mlsms` for the number in [payload]; a
 * non-null `sms` enables SMS verification and starts it, otherwise the number can't sign in this
 * way. Kind 13: Firebase sign-in succeeded; the user's uid is stored as `token` in the
 * preferences in [payload] and the screen finishes as logged in.
 */
class CallbackHandler(
    @JvmField val kind: Int,
    @JvmField val activity: PhoneAuthActivity,
    @JvmField val payload: Any?
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            12 -> {
                val reply = result as JSONObject
                if (!reply.isNull("sms")) {
                    // Later submits skip the server and go straight to verification.
                    activity.verificationEnabled = true
                    activity.startPhoneVerification(payload as String)
                } else {
                    activity.verificationEnabled = false
                    activity.binding.progress.visibility = View.GONE
                    activity.showErrorDialog(activity.getString(R.string.msg_verification_error))
                }
            }
            13 -> {
                if (activity.isFinishing) return
                val user = (result as AuthResult).user
                if (user != null) {
                    (payload as SharedPreferences).edit().putString("token", user.uid).apply()
                    activity.finishWith(true)
                } else {
                    activity.binding.progress.visibility = View.GONE
                    activity.showErrorDialog(activity.getString(R.string.msg_verification_error))
                }
            }
        }
    }
}
