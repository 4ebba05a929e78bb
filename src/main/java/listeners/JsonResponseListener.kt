package listeners

import org.json.JSONObject

/**
 * A reply handler for ChatActivity.postRequest: it is the Function1 the request callbacks invoke
 * with the reply, and hands that JSON to onResponse.
 */
interface JsonResponseListener : (Any?) -> Any? {
    fun onResponse(response: JSONObject)

    override fun invoke(response: Any?): Any? {
        onResponse(response as JSONObject)
        return Unit
    }
}
