package A8

import com.mirovan.ui.activity.GameChatActivity
import org.json.JSONObject

/**
 * Reply of `/grupos/msala` for a game room (kind 15): the game's name (the ranking's title), the
 * player's points, and the game page, which loads into the screen's WebView.
 */
class ResponseHandler(
    @JvmField val activity: GameChatActivity,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val reply = result as JSONObject
        activity.userName = reply.optString("nm_grupo", "")
        activity.points = reply.optString("points", "0")
        if (reply.has("game_url")) {
            activity.loadChat(reply.getString("game_url"))
        }
    }
}
