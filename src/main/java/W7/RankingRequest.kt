package W7

import com.mirovan.ui.activity.GameRankingActivity

/** Reply of a ranking page request (`/grupos/mgameranking`), retried while the screen is open. */
class RankingRequest(
    activity: GameRankingActivity,
    params: HashMap<String, String?>,
    callback: (Any?) -> Unit,
    @JvmField val kind: Int
) : RetryRequest(activity, activity.tag, "/grupos/mgameranking", params, callback)
