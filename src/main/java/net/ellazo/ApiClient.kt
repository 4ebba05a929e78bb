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

    fun enqueuePostForm(tag: String, pathUrl: String, params: Map<String, String>, callback: (Response?, Int, String?) -> Unit) {
        val builder = FormBody.Builder()
        for ((key, value) in params) {
            builder.add(key, value)
        }
        // Added after the caller's params, so a caller-supplied "vcode" is sent alongside this one
        // rather than replaced.
        builder.add("vcode", "695")
        enqueuePost(tag, pathUrl, builder.build(), callback)
    }

    fun enqueuePostBody(tag: String, pathUrl: String, params: MultipartBody, callback: (Response?, Int, String?) -> Unit) {
        enqueuePost(tag, pathUrl, params, callback)
    }

    private fun enqueuePost(tag: String?, pathUrl: String, body: RequestBody, callback: (Response?, Int, String?) -> Unit) {
        // A null tag clears any tag on the request
        val request = Request.Builder()
            .url("https://www.service.example$pathUrl")
            .tag(tag)
            .method("POST", body)
            .build()

        FirebasePerfOkHttpClient.enqueue(clientHolder.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Calls cancelled through cancelByTag are not reported
                if (tag != null && cancelledTags.remove(tag)) {
                    return
                }
                // A null response with code -1 marks a transport failure.
                callback(null, -1, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // Any HTTP status lands here, not only 2xx; the callback owns the response and
                // must close it.
                callback(response, response.code, null)
            }
        })
    }

    val cancelledTags = mutableListOf<String>()

    fun cancelByTag(cancelTag: String) {
        for (call in clientHolder.dispatcher.queuedCalls()) {
            if (cancelTag == call.request().tag()) {
                // One entry is added per matching call, and each cancelled call's failure removes
                // one, so every cancelled call's failure is suppressed once.
                cancelledTags.add(cancelTag)
                call.cancel()
            }
        }

        for (call in clientHolder.dispatcher.runningCalls()) {
            if (cancelTag == call.request().tag()) {
                cancelledTags.add(cancelTag)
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
