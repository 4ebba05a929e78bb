package W7

import com.mirovan.ui.activity.GameChatActivity

/** Reply of the game screen's request to [path], retried while the screen is open. */
class ChatRequest(
    activity: GameChatActivity,
    path: String,
    params: HashMap<String, String?>,
    callback: (Any?) -> Unit,
    @JvmField val kind: Int
) : RetryRequest(activity, activity.tag, path, params, callback)
