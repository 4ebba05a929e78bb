package com.mirovan.network

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The app's rewarded-video ads. Screens learn the outcome from the local broadcast `VIDEO` with
 * `message.action.code`. Nothing loads a video here (the ad service gives none), so showing one
 * reports `video.show.failed`.
 */
class AdManager(private val app: MirovanApp) {

    fun showVideo(activity: Activity) {
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("VIDEO").putExtra("message.action.code", "video.show.failed"))
    }
}
