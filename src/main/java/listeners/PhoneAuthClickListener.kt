package listeners

import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * Buttons of the phone sign-in screen. Kind 0 (send) submits the number; kind 1 (resend) clears
 * the digit boxes and submits it again, which asks for a new code.
 */
class PhoneAuthClickListener(
    @JvmField val activity: PhoneAuthActivity,
    @JvmField val preferences: SharedPreferences,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 1) {
            val inputs = activity.binding.codeInputs
            for (i in 0 until inputs.childCount) {
                (inputs.getChildAt(i) as EditText).setText("")
            }
        }
        activity.submitPhone(preferences)
    }
}
