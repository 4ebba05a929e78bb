package clicks

import android.view.View
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * "Change number" on the phone sign-in screen: hides the code entry and goes back to the number,
 * which is then checked with the server again.
 */
class BackClickListener(
    @JvmField val activity: PhoneAuthActivity,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.verifyInProgress = false
        activity.verificationEnabled = false
        activity.verificationId = null
        activity.binding.codeSection.visibility = View.GONE
        activity.binding.progress.visibility = View.GONE
        activity.binding.phoneInput.requestFocus()
    }
}
