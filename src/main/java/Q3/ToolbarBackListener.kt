package Q3

import android.app.Activity
import android.view.View

/** The toolbar's navigation button closes the screen. */
class ToolbarBackListener(
    @JvmField val activity: Activity,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }
}
