package G8

import com.mirovan.ui.activity.GameChatActivity

/** Calls from the game page (kind 3: the page asks for a rating): shows the rating prompt. */
class BridgeCallback(
    @JvmField val activity: GameChatActivity,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(message: Any?) {
        activity.showRatePromptDialog()
    }
}
