package listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result to [callback].
 */
class SuccessListener(
    @JvmField val callback: (Any?) -> Any?,
    @JvmField val kind: Int
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
