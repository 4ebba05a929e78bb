package request

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

/**
 * A form POST through Volley whose reply is handed on raw (the caller parses its bytes). The
 * server's address comes from the JVM setting `mirovan.api` when it is set, as for
 * net.ellazo.ApiClient, so both clients reach the same backend.
 */
class ApiRequest(
    url: String,
    private val params: Map<String, String>,
    private val listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener
) : Request<NetworkResponse>(Method.POST, rebase(url), errorListener) {

    init {
        retryPolicy = DefaultRetryPolicy()
    }

    override fun getParams(): Map<String, String> = params

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(response, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: NetworkResponse) {
        listener.onResponse(response)
    }

    companion object {
        fun rebase(url: String): String {
            val base = System.getProperty("mirovan.api") ?: return url
            return url.replaceFirst(Regex("^https?://[^/]+"), base.trimEnd('/'))
        }
    }
}
