package actions

import android.app.Dialog
import android.view.View
import com.mirovan.ui.activity.PhoneAuthActivity

/**
 * Button of the phone sign-in's verification notice: closes the sheet; the verification that was
 * sent again goes on.
 */
class ErrorDialogListener(
    @JvmField val kind: Int,
    @JvmField val dialog: Dialog,
    @JvmField val activity: PhoneAuthActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
