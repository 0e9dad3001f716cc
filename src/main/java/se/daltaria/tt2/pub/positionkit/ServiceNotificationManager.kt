/*
 * Keeps one group summary notification above the notifications of running foreground services. It
 * tracks service names in a set shared across the process. Each register or unregister call
 * reposts the summary with the current count, or cancels the summary once the set is empty.
 * initChannel must run before anything is posted, since the summary and the services'
 * notifications use CHANNEL_ID.
 */
package se.daltaria.tt2.pub.positionkit

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.R

object ServiceNotificationManager {

    private const val TAG = "ServiceNotificationManager"
    private const val CHANNEL_ID = "tt2_foreground_channel_group"
    private const val GROUP_KEY = "tt2_foreground_group"
    private const val SUMMARY_ID = 23394585

    /**
     * Because this is a set, a name added twice counts once. For example, registering "Position
     * Service" twice gives a count of 1, and a single unregister cancels the summary.
     */
    private val activeServices = mutableSetOf<String>()

    fun initChannel(context: Context) {
        // IMPORTANCE_LOW shows notifications without sound. Creating a channel whose id already
        // exists does not create a duplicate.
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Foreground Services",
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        manager.createNotificationChannel(channel)
    }

    fun registerService(context: Context, serviceName: String) {
        TT2Log.d("ServiceNotificationManager.registerService: $serviceName")
        activeServices.add(serviceName)
        updateSummary(context)
    }

    fun unregisterService(context: Context, serviceName: String) {
        TT2Log.d("ServiceNotificationManager.unregisterService: $serviceName")
        activeServices.remove(serviceName)
        updateSummary(context)
    }

    private fun updateSummary(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        TT2Log.d("ServiceNotificationManager.updateSummary: ${activeServices.size}")

        // When the last service unregisters, the summary is removed instead of being reposted with
        // a count of 0.
        if (activeServices.isEmpty()) {
            manager.cancel(SUMMARY_ID)
            return
        }

        // For example, one registered service gives the text "1 service(s) running".
        val summary = "${activeServices.size} service(s) running"

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(context.getString(R.string.backgroundNotificationGroupTitle))
            .setContentText(summary)
            .setSmallIcon(R.drawable.ic_background_notification)
            .setGroup(GROUP_KEY)
            .setGroupSummary(true)
            .setOngoing(true)
            .build()

        // SUMMARY_ID is fixed, so each call replaces the previous summary rather than adding
        // another.
        manager.notify(SUMMARY_ID, notification)
    }

    fun getGroupKey(): String = GROUP_KEY
    fun getChannelId(): String = CHANNEL_ID

    fun onDestroy(context: Context) {
        try {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This cancels only the notification and leaves activeServices unchanged, so the next
            // register or unregister posts the summary again.
            manager.cancel(SUMMARY_ID)
        } catch (exception: Exception) {
            // IGNORE
        }
    }
}
