package listeners

import com.mirovan.ui.activity.PhoneAuthActivity
import W7.RetryRequest

/**
 * Reply of a phone sign-in request: on the UI thread, a reply goes to [callback]; a failed call
 * posts the same [path] and [params] again after a short pause, until a reply arrives or the
 * screen closes.
 */
class SendSmsRequest(
    activity: PhoneAuthActivity,
    path: String,
    params: HashMap<String, String>,
    callback: (Any?) -> Unit,
    @JvmField val kind: Int
) : RetryRequest(activity, activity.logTag, path, params, callback)
