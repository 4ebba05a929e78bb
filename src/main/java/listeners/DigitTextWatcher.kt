package listeners

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.google.firebase.auth.PhoneAuthProvider
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * Watches one SMS digit box: a typed digit moves focus to the next box; once every box holds a
 * digit and a code was sent, the code is checked by signing in with it.
 */
class DigitTextWatcher(
    @JvmField val index: Int,
    @JvmField val input: EditText,
    @JvmField val activity: PhoneAuthActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (input.text.toString().isEmpty()) return
        val inputs = activity.binding.codeInputs
        if (index + 1 < inputs.childCount) {
            inputs.getChildAt(index + 1).requestFocus()
            return
        }
        val code = StringBuilder()
        for (i in 0 until inputs.childCount) {
            val digit = (inputs.getChildAt(i) as EditText).text.toString().trim()
            if (digit.isEmpty()) return
            code.append(digit)
        }
        val id = activity.verificationId
        if (id.isNullOrEmpty()) return
        activity.binding.progress.visibility = View.VISIBLE
        val preferences = activity.getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
        activity.signInWithCredential(preferences, PhoneAuthProvider.getCredential(id, code.toString()))
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
