package listeners

import com.mirovan.ui.activity.PhoneAuthActivity
import net.ellazo.ApiClient
import org.json.JSONObject

/**
 * Reply of a phone sign-in request: on the UI thread, a reply goes to [callback]; a failed call
 * posts the same [path] and [params] again after a short pause, until a reply arrives or the
 * screen closes.
 */
class SendSmsRequest(
    @JvmField val activity: PhoneAuthActivity,
    @JvmField val path: String,
    @JvmField val params: HashMap<String, String>,
    @JvmField val callback: (Any?) -> Unit,
    @JvmField val kind: Int
) : (String?, JSONObject) -> Unit {

    override fun invoke(error: String?, reply: JSONObject) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            if (error == null) {
                callback(reply)
            } else {
                activity.binding.root.postDelayed({
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        ApiClient.enqueuePostForm(activity.logTag, path, params, this)
                    }
                }, 2000)
            }
        }
    }
}
