package W7

import android.app.Dialog
import android.view.View
import com.mirovan.ui.activity.GameChatActivity

/**
 * Main button of the game screen's rating sheets: kind 0 (the rate sheet) opens the store page,
 * kind 1 (the prompt) goes on to the rate sheet. Either closes its sheet first.
 */
class DialogActionListener(
    @JvmField val dialog: Dialog,
    @JvmField val activity: GameChatActivity,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (kind == 0) {
            GameChatActivity.onRankingChoice(activity, 0)
        } else {
            activity.showRateDialog()
        }
    }
}
