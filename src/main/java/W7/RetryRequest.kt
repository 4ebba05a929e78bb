package W7

import android.app.Activity
import android.os.Handler
import android.os.Looper
import net.ellazo.ApiClient
import org.json.JSONObject

/**
 * Reply of a game screen's request: on the UI thread, a reply goes to [callback]; a failed call
 * posts the same [path] and [params] again under [tag] after a short pause, while the screen is
 * open.
 */
open class RetryRequest(
    @JvmField val activity: Activity,
    @JvmField val tag: String,
    @JvmField val path: String,
    @JvmField val params: Map<String, String?>,
    @JvmField val callback: (Any?) -> Unit
) : (String?, JSONObject) -> Unit {

    override fun invoke(error: String?, reply: JSONObject) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            if (error == null) {
                callback(reply)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        ApiClient.enqueuePostForm(tag, path, params, this)
                    }
                }, 2000)
            }
        }
    }
}
