package W7

import android.app.Dialog
import android.view.View

/** A sheet's secondary link: closes the sheet and does nothing else. */
class DialogCloseListener(
    @JvmField val dialog: Dialog,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
