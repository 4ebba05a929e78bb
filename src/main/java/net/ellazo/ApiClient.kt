package net.ellazo

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ApiClient {

    /**
     * A single shared client, so cancelByTag's dispatcher sees every call made here.
     */
    val clientHolder by lazy { OkHttpClient() }

    @JvmStatic
    fun enqueuePostForm(tag: String?, pathUrl: String, params: Map<String, String?>, callback: (String?, JSONObject) -> Any?) {
        val builder = FormBody.Builder()
        for ((key, value) in params) {
            // A missing value is sent as an empty field.
            builder.add(key, value ?: "")
        }
        // Added after the caller's params, so a caller-supplied "vcode" is sent alongside this one
        // rather than replaced.
        builder.add("vcode", "695")
        enqueuePost(tag, pathUrl, builder.build(), callback)
    }

    @JvmStatic
    fun enqueuePostBody(tag: String?, pathUrl: String, params: MultipartBody, callback: (String?, JSONObject) -> Any?) {
        enqueuePost(tag, pathUrl, params, callback)
    }

    /**
     * The callback gets (error text, reply): (null, the reply's JSON object) on success, or an error
     * text with an empty object when the call fails, the status is not 2xx or the body is not a
     * JSON object. It runs on OkHttp's thread.
     */
    private fun enqueuePost(tag: String?, pathUrl: String, body: RequestBody, callback: (String?, JSONObject) -> Any?) {
        // A null tag clears any tag on the request
        val request = Request.Builder()
            .url(System.getProperty("mirovan.api", "https://www.service.example") + pathUrl)
            .tag(tag)
            .method("POST", body)
            .build()

        FirebasePerfOkHttpClient.enqueue(clientHolder.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Calls cancelled through cancelByTag are not reported
                if (tag != null && call.isCanceled()) {
                    return
                }
                callback(e.message ?: e.javaClass.name, JSONObject())
            }

            override fun onResponse(call: Call, response: Response) {
                // Any HTTP status lands here, not only 2xx. The body is read and the response
                // closed here.
                val json: JSONObject
                try {
                    val text = response.use { it.body?.string().orEmpty() }
                    if (!response.isSuccessful) {
                        callback("HTTP ${response.code}", JSONObject())
                        return
                    }
                    json = JSONObject(text)
                } catch (e: Exception) {
                    callback(e.message ?: e.javaClass.name, JSONObject())
                    return
                }
                callback(null, json)
            }
        })
    }

    @JvmStatic
    fun cancelByTag(cancelTag: String) {
        for (call in clientHolder.dispatcher.queuedCalls()) {
            if (cancelTag == call.request().tag()) {
                call.cancel()
            }
        }

        for (call in clientHolder.dispatcher.runningCalls()) {
            if (cancelTag == call.request().tag()) {
                call.cancel()
            }
        }
    }

    val retryableExceptions = listOf(
        SocketTimeoutException::class,
        UnknownHostException::class,
        ConnectException::class,
        InterruptedIOException::class
    )
}
