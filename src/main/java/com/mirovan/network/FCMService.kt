/*
 * Handles Firebase Cloud Messaging data messages for a signed-in user in two stages, both driven
 * by the numeric "tipo" field. First it bumps a per-type counter or copies profile fields into the
 * stored preferences. Then, if the payload has a "title", it builds a notification whose text,
 * channel, channel group and tap target depend on the type. On Android O and later the group and
 * channel are created again before each post. Types 2, 3 and 4 post at once through
 * sendNotification, while the rest first load the "image" URL with Glide and pass the builder, tag
 * and id to AvatarLoadCallback.
 */
package com.mirovan.network

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mirovan.R
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.FriendsRequestsActivity
import com.mirovan.ui.activity.GroupsRequestsActivity
import com.mirovan.ui.activity.MainActivity
import com.mirovan.ui.activity.RoomActivity
import net.ellazo.AvatarLoadCallback
import net.ellazo.UserPreferencesProvider
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class FCMService : FirebaseMessagingService() {

    /**
     * Built on first access rather than at construction, because a service's context is attached
     * by the framework only after the constructor runs, and `this` is passed to
     * UserPreferencesProvider. If the provider returns something other than SharedPreferences, the
     * cast throws on first use.
     */
    private val preferencesLazy = lazy { UserPreferencesProvider(this, 0).invoke() as SharedPreferences }
    private val prefs by preferencesLazy

    /**
     * Nothing happens unless a non-empty "user.id" is stored and the data map contains "tipo". The
     * counter stage and the notification stage then both read the same parsed tipo.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (prefs.getString("user.id", "")!!.isNotEmpty() && remoteMessage.data.isNotEmpty()
            && remoteMessage.data.containsKey("tipo")
        ) {
            // A payload without "token" always passes this check. A payload with one is dropped
            // unless it equals the stored "token" preference. That preference is not the
            // "message.token" key written by onNewToken.
            val hasToken = remoteMessage.data.containsKey("token")
            if (!hasToken ||
                remoteMessage.data["token"].toString() == prefs.getString("token", "")
            ) {
                // A missing or non-numeric "tipo" value makes toInt() throw NumberFormatException,
                // and the exception leaves this method before any preference or notification work.
                val tipo = remoteMessage.data["tipo"].toString().toInt()
                // In the counter stage, types 1, 2 and 4 each add one to their own counter, and
                // type 10 rewrites profile fields. Any other type changes nothing here but can
                // still post a notification below.
                when (tipo) {
                    1 -> {
                        val editor = prefs.edit()
                        // This is a read-then-write, so a stored 3 becomes 4. The key starts from
                        // 0 when it was never written.
                        editor.putInt(
                            "messages",
                            prefs.getInt("messages", 0) + 1,
                        )
                        editor.apply()
                    }

                    2 -> {
                        val editor = prefs.edit()
                        editor.putInt(
                            "encounters",
                            prefs.getInt("encounters", 0) + 1,
                        )
                        editor.apply()
                    }

                    4 -> {
                        val editor = prefs.edit()
                        editor.putInt(
                            "visits",
                            prefs.getInt("visits", 0) + 1,
                        )
                        editor.apply()
                    }

                    10 -> {
                        val editor = prefs.edit()
                        var changed = false

                        // Each update_* key that is present overwrites its user.* field, even when
                        // its value is empty. Keys that are absent leave their field unchanged.
                        if (remoteMessage.data.containsKey("update_name")) {
                            editor.putString("user.name", remoteMessage.data["update_name"])
                            changed = true
                        }
                        if (remoteMessage.data.containsKey("update_photo")) {
                            editor.putString("user.photo", remoteMessage.data["update_photo"])
                            changed = true
                        }
                        if (remoteMessage.data.containsKey("update_city")) {
                            editor.putString("user.city", remoteMessage.data["update_city"])
                            changed = true
                        }
                        // apply() runs only when at least one update_* key was found, so a type 10
                        // message with no updates writes nothing.
                        if (changed) {
                            editor.apply()
                        }
                    }
                }
                // The notification stage runs for every tipo, 10 included, whenever "title" is
                // present and notifications are enabled for the app.
                if (remoteMessage.data.containsKey("title")) {
                    val areNotificationsEnabled =
                        NotificationManagerCompat.from(this).areNotificationsEnabled()
                    if (areNotificationsEnabled) {
                        // Tag and id together identify the notification, so a later one with the
                        // same pair replaces it. A missing "tag" becomes the text "null" through
                        // toString(). A missing "id" falls back to 1, and a non-numeric one
                        // throws.
                        val tag = remoteMessage.data["tag"].toString()
                        val id = remoteMessage.data.getOrDefault("id", "1").toInt()
                        var title = remoteMessage.data["title"].toString()
                        // This holds the raw body. Most cases below overwrite it, and types 15, 11
                        // and 8 read the "body" field again from the payload directly.
                        var body = remoteMessage.data.getOrDefault("body", "Appora") as String
                        val icon = remoteMessage.data["image"].toString()
                        // These defaults are used as they stand only by the else branch when tipo
                        // is not 4. That means channel my_channel_15 in the messages group, with
                        // MainActivity as the target.
                        var channelID = "my_channel_15"
                        var channelName = R.string.label_channel15
                        var groupID = "myGroup1"
                        var groupName = R.string.label_group_messages
                        // Each case sets body, title, channel and group, and its last expression
                        // is the activity opened on tap. For example, tipo 2 with title "T" gives
                        // body "T " followed by the friendship-sent string, title "APPORA",
                        // channel my_channel_12 and MainActivity.
                        val remetIntent: Intent = when (tipo) {
                            1 -> {
                                // The chat screen receives the sender's name before the title is replaced
                                val chatIntent = Intent(this, ChatActivity::class.java).apply {
                                    putExtra("id_cv", tag)
                                    putExtra("nome", title)
                                    putExtra("abs_ft", icon)
                                }
                                // The body starts with the sender's name, which is still in title
                                // at this point. Only after that is the title overwritten.
                                body = "$title ${
                                    getString(R.string.label_send_message_noti)
                                }"
                                title = "APPORA"
                                channelID = "my_channel_11"
                                channelName = R.string.label_channel11
                                groupID = "myGroup1"
                                groupName = R.string.label_group_messages
                                chatIntent
                            }

                            2 -> {
                                body = "$title ${
                                    getString(R.string.content_notification_friendship_send)
                                }"
                                title = "APPORA"
                                channelID = "my_channel_12"
                                channelName = R.string.label_channel12
                                groupID = "myGroup1"
                                groupName = R.string.label_group_messages
                                Intent(this, MainActivity::class.java)
                            }

                            3 -> {
                                body = "$title ${
                                    getString(R.string.content_notification_friendship_request)
                                }"
                                title = "APPORA"
                                channelID = "my_channel_14"
                                channelName = R.string.label_channel14
                                groupID = "myGroup1"
                                groupName = R.string.label_group_messages
                                Intent(this, FriendsRequestsActivity::class.java)
                            }

                            // Group-related types 15, 11 and 8 keep the incoming title and format
                            // the payload's "body" into a string resource. Types 15 and 11 share
                            // channel my_channel_23.
                            15 -> {
                                body = getString(
                                    R.string.label_g_nm_send,
                                    remoteMessage.data["body"],
                                )
                                channelID = "my_channel_23"
                                channelName = R.string.label_channel23
                                groupID = "my_group_2"
                                groupName = R.string.label_group_groups
                                Intent(this, MainActivity::class.java)
                            }

                            11 -> {
                                body = getString(
                                    R.string.label_group_request_send,
                                    remoteMessage.data["body"],
                                )
                                channelID = "my_channel_23"
                                channelName = R.string.label_channel23
                                groupID = "my_group_2"
                                groupName = R.string.label_group_groups
                                Intent(this@FCMService, GroupsRequestsActivity::class.java)
                            }

                            8 -> {
                                body = getString(
                                    R.string.label_group_invite_send,
                                    remoteMessage.data["body"],
                                )
                                channelID = "my_channel_22"
                                channelName = R.string.label_channel22
                                groupID = "my_group_2"
                                groupName = R.string.label_group_groups
                                // The type is passed along as an extra so RoomActivity can tell an
                                // invitation from an ordinary group open. Type 6 below omits this
                                // extra.
                                Intent(this@FCMService, RoomActivity::class.java).apply {
                                    putExtra(
                                        "id_grupo",
                                        remoteMessage.data["id_grupo"],
                                    )
                                    putExtra(
                                        "nm_grupo",
                                        remoteMessage.data["body"],
                                    )
                                    putExtra("type", tipo)
                                }
                            }

                            // This case uses the label string of channel 11 but registers it under
                            // its own id, my_channel_21, inside the groups group.
                            6 -> {
                                body = getString(
                                    R.string.content_message_group,
                                    remoteMessage.data["g_nm"],
                                )
                                channelID = "my_channel_21"
                                channelName = R.string.label_channel11
                                groupID = "my_group_2"
                                groupName = R.string.label_group_groups
                                Intent(this, RoomActivity::class.java).apply {
                                    putExtra("id_grupo", remoteMessage.data["id_grupo"].toString())
                                    putExtra("nm_grupo", remoteMessage.data["body"])
                                }
                            }

                            else -> {
                                // Type 4 has no case of its own, so it is handled here and gets
                                // the visit text on my_channel_13. All other unmatched types keep
                                // the defaults set above.
                                if (tipo == 4) {
                                    body = "$title ${
                                        getString(R.string.label_visit)
                                    }"
                                    title = "APPORA"
                                    channelID = "my_channel_13"
                                    channelName = R.string.label_channel13
                                    groupID = "myGroup1"
                                    groupName = R.string.label_group_messages
                                    Intent(this, MainActivity::class.java)
                                } else {
                                    Intent(this, MainActivity::class.java)
                                }
                            }
                        }
                        // With SINGLE_TOP and CLEAR_TOP, a running instance of the target activity
                        // is brought forward and any activities above it are closed, instead of a
                        // second copy being stacked.
                        remetIntent.flags =
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        val contentIntent: PendingIntent
                        // Re-creating a group or channel with an existing id does not duplicate
                        // it, so this can safely run on every message. Before O, channels do not
                        // exist and the channel id passed to the builder is ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val notificationManager =
                                getSystemService(NotificationManager::class.java) as NotificationManager
                            notificationManager.createNotificationChannelGroup(
                                NotificationChannelGroup(
                                    groupID,
                                    getString(groupName),
                                ),
                            )
                            val name = getString(channelName)
                            val importance = NotificationManager.IMPORTANCE_DEFAULT
                            val notificationChannel = NotificationChannel(channelID, name, importance)
                            notificationChannel.description = name
                            notificationChannel.group = groupID
                            notificationManager.createNotificationChannel(
                                notificationChannel,
                            )
                        }
                        // The request code comes from elapsedRealtime, so successive notifications
                        // normally get distinct PendingIntents with their own extras instead of
                        // overwriting each other. The milliseconds are truncated to Int.
                        // FLAG_IMMUTABLE is required on Android 12 and later.
                        contentIntent = PendingIntent.getActivity(
                            this,
                            SystemClock.elapsedRealtime().toInt(),
                            remetIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                        )

                        val builder =
                            NotificationCompat.Builder(this, channelID)
                        builder.setSmallIcon(R.drawable.ic_notification)

                        builder.setContentTitle(title)
                        builder.setContentText(body)
                        val style = NotificationCompat.BigTextStyle()
                        style.bigText(body)
                        builder.setStyle(style)
                        val mensagem = "$title $body"
                        builder.setTicker(mensagem)

                        // Light settings only affect devices before O. On O and later, the
                        // channel's settings control lights.
                        builder.setLights(Color.BLUE, 1, 1)

                        builder.setContentIntent(contentIntent)
                        builder.setNumber(1)
                        builder.setAutoCancel(true)
                        builder.setOnlyAlertOnce(true)
                        builder.color = ContextCompat.getColor(this, R.color.teal_700)
                        // These three types post without a large icon. Every other type, including
                        // 10, goes through Glide even when "image" was missing and icon is the
                        // text "null".
                        if (tipo == 2 || tipo == 3 || tipo == 4) {
                            sendNotification(null, tag, id, builder)
                        } else {
                            val imageTarget = Glide
                                .with(this)
                                .asBitmap()
                                .load(icon)
                                .override(200, 200)
                            val callback = AvatarLoadCallback(this, tag, id, builder)
                            imageTarget.into(callback)
                        }
                    }
                }
            }
        }
    }

    /**
     * The refreshed token is saved under "message.token", and only when it differs from the stored
     * value. This avoids an unnecessary write when the same token is delivered again.
     */
    override fun onNewToken(token: String) {
        val oldToken = prefs.getString("message.token", "")
        if (oldToken != token) {
            val editor = prefs.edit()
            editor.putString("message.token", token)
            editor.apply()
        }
    }

    /**
     * Adds the bitmap as the large icon when one is given, then posts under tag and id. Nothing is
     * posted without the POST_NOTIFICATIONS grant. Any exception from building or posting is sent
     * to Crashlytics instead of escaping to the caller.
     */
    fun sendNotification(
        icon: Bitmap?,
        tag: String,
        id: Int,
        builder: NotificationCompat.Builder,
    ) {
        if (icon != null) {
            builder.setLargeIcon(icon)
        }
        try {
            val notificationManager = NotificationManagerCompat.from(this)
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS",
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(tag, id, builder.build())
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
