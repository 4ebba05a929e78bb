package listeners

import android.app.Dialog
import android.view.View

/**
 * Closes [dialog] when its button is tapped.
 */
class DismissListener(
    @JvmField val dialog: Dialog,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
