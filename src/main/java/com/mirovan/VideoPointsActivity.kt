/*
 * Shows the user's point balance and lets them watch a rewarded video to earn more. On creation
 * the activity asks the server for the points. The action button asks the app's shared AdManager
 * to show a video. AdManager reports progress as local broadcasts with action "VIDEO", which the
 * receiver turns into UI resets, another showVideo call, or a second points request flagged to add
 * the reward. Requests share a lazily built Volley queue and carry the activity's tag, so
 * onDestroy can cancel them before unregistering the receiver.
 */
package com.mirovan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirovan.network.AdManager
import com.mirovan.network.MirovanApp

import databinding.VideoPointsBinding

import java.util.HashMap
import java.util.Locale

import listeners.JsonResponseListener as ResponseListener

import org.json.JSONObject

import request.ApiRequest

class VideoPointsActivity : AppCompatActivity() {

    lateinit var binding: VideoPointsBinding
    lateinit var adManager: AdManager
    /**
     * Lazy, so getSharedPreferences runs on first use after the activity has a context, not at
     * construction.
     */
    val preferences = lazy { getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE) }
    /**
     * Dispatches on the "message.action.code" extra. Both failure branches give back the button
     * and hide the spinner, but only a load failure shows a toast. "video.loaded" calls showVideo
     * again, so a tap that found no ready video ends in a video once loading finishes.
     */
    val videoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.extras!!.getString("message.action.code")){
                "video.load.failed"->{
                    binding.btAction.isClickable = true
                    binding.pbLoading.visibility = View.GONE
                    Toast.makeText(this@VideoPointsActivity, R.string.desculpe_tivemos_um_problema, Toast.LENGTH_LONG).show()
                }
                "video.show.failed", "video.show.full"->{
                    binding.btAction.isClickable = true
                    binding.pbLoading.visibility = View.GONE
                }
                "video.loaded"->adManager.showVideo(this@VideoPointsActivity)
                "video.user.earned"->{
                    loadPoints(true)
                }
            }
        }
    }
    /**
     * Lazy for the same reason as preferences: Volley.newRequestQueue needs the activity as a
     * context.
     */
    val requestQueue = lazy { Volley.newRequestQueue(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adManager = (application as MirovanApp).getAdManager()

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.btAction.setOnClickListener {
            // The points come with the ad's reward (video.user.earned), not with the tap.
            binding.btAction.isClickable = false
            binding.pbLoading.visibility = View.VISIBLE
            adManager.showVideo(this)
        }
        binding.tvCancel.setOnClickListener {
            finish()
        }

        // Uses the same receiver instance that onDestroy unregisters, so both calls must keep
        // referring to videoReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                videoReceiver,
                IntentFilter("VIDEO")
        )

        loadPoints(false)
    }

    override fun onDestroy() {
        // Cancelling by the tag set in sendRequest stops Volley from delivering late responses to
        // a destroyed activity. Stopping the queue then halts its dispatchers.
        requestQueue.value.cancelAll("VideoPointsActivity")
        requestQueue.value.stop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoReceiver)
        super.onDestroy()
    }

    /**
     * Prefixes the path with the app_url resource and decodes the body bytes as a UTF-8 string
     * before parsing it as JSON. Each error adds a fresh request with the same url, params and
     * listener, so the listener runs only after a success.
     */
    fun sendRequest(url:String,params:HashMap<String, String>,listener: ResponseListener){
        val request = ApiRequest(
            getString(R.string.app_url)+url,
            params,
            Response.Listener { response ->
                listener.onResponse(JSONObject(String(response.data)))
            },
            Response.ErrorListener {
                // Send the same request again after an error
                sendRequest(url, params, listener)
            }
        )
        request.tag = "VideoPointsActivity"
        // Each attempt waits up to 30000 ms, using Volley's default retry count and backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.value.add(request)
    }

    /**
     * add is true only from the "video.user.earned" broadcast. It adds "add"="1" to the request
     * and, on success, shows a snackbar with the free_points count. The button stays disabled
     * until the response is handled.
     */
    fun loadPoints(add:Boolean){
        binding.btAction.isClickable = false
        binding.pbLoading.visibility = View.VISIBLE

        val params = HashMap<String, String>()
        // If a preference is missing, the default "" is used, so the request still goes out with
        // an empty value.
        params["meuid"] = preferences.value.getString("user.id", "")!!
        params["token"] = preferences.value.getString("token", "")!!
        if(add){
            params["add"] = "1"
        }

        sendRequest("/pontos/mpoints",params,object: ResponseListener {
            override fun onResponse(response: JSONObject) {
                var points = 0
                var pointsRes = R.string.pontos
                try{
                    binding.tvTitle.text = getString(R.string.seus_pontos, response.getString("c_points"))
                    points = Integer.parseInt(response.getString("free_points"))

                    // Picks the singular resource for zero or one. For example, "1" selects
                    // R.string.ponto and "5" keeps R.string.pontos, lowercased with Locale.ROOT.
                    if(points<=1) pointsRes = R.string.ponto

                    binding.tvDescription.text = getString(R.string.assista_e_ganhe, points.toString(), getString(pointsRes).lowercase(Locale.ROOT))

                    binding.loading.visibility = View.GONE
                    binding.rlContent.visibility = View.VISIBLE

                    binding.btAction.isClickable = true
                    binding.pbLoading.visibility = View.GONE
                    // Writes c_points to the cached "user.points" only when the value differs from
                    // it, using "0" as the default when nothing is stored.
                    if(preferences.value.getString("user.points", "0")!=response.getString("c_points")!!){
                        with(preferences.value.edit()) {
                            putString("user.points", response.getString("c_points"))
                            apply()
                        }
                    }
                }catch (e:Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                    binding.loading.visibility = View.GONE
                    binding.rlContent.visibility = View.VISIBLE
                    binding.btAction.isClickable = true
                    binding.pbLoading.visibility = View.GONE
                    Toast.makeText(this@VideoPointsActivity, R.string.desculpe_tivemos_um_problema, Toast.LENGTH_LONG).show()
                    return
                }

                if(add){
                    try{
                        // LENGTH_INDEFINITE keeps the message visible until its OK action is
                        // pressed.
                        val snack = Snackbar.make(
                            binding.rlContent,
                            getString(R.string.voce_ganhou, points.toString(), getString(pointsRes).lowercase(Locale.ROOT)),
                            Snackbar.LENGTH_INDEFINITE
                        )
                        // Treats child 0 of the snackbar view as a SnackbarContentLayout to
                        // recolor its text. show() sits inside the inner try, so a styling failure
                        // is logged and no snackbar appears.
                        val snackView = snack.view as android.view.ViewGroup
                        try {
                            // The action only dismisses the snackbar
                            snack.setAction(snack.context.getText(R.string.ok)) { }
                            this@VideoPointsActivity.let { ContextCompat.getColor(it, R.color.backgroundSnackBar) }
                                .let { snackView.backgroundTintList = ColorStateList.valueOf(it) }
                            this@VideoPointsActivity.let { ContextCompat.getColor(it, R.color.white) }
                                .let { (snackView.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(it) }
                            this@VideoPointsActivity.let { ContextCompat.getColor(it, R.color.colorPrimary) }
                                .let { (snackView.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(it) }
                            snack.show()
                        }catch (e:Exception){
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }catch (e:Exception){
                        FirebaseCrashlytics.getInstance().recordException(e)
                        return
                    }
                }
            }
        })
    }
}
