package listeners

import android.text.Editable
import android.text.TextWatcher
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * Watches the phone number field and keeps the activity's trimmed [PhoneAuthActivity.number]
 * current, so it is saved across recreation.
 */
class CodeTextWatcher(
    @JvmField val activity: PhoneAuthActivity,
    @JvmField val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.number = activity.binding.phoneInput.text.toString().trim()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
