// Stand-in for the unserved Emarsys SDK: hands an incoming push to Emarsys when it is one of its
// messages (marked by the "ems_msg" data key) and shows it as a notification with the message's
// title and body on the channel it names; opening it is left to the push event handler.
package com.emarsys.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object EmarsysFirebaseMessagingServiceUtils {
    @JvmStatic
    fun handleMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        if (!data.containsKey("ems_msg")) return false
        val notification = Notification.Builder(context, data["channel_id"] ?: "ems_default")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify((data["u"] ?: data.toString()).hashCode(), notification)
        return true
    }
}
