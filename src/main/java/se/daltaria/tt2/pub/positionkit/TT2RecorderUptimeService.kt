/*
 * Keeps the app's process running as a foreground service while recording is active. An
 * ACTION_START intent posts an ongoing notification, takes a partial wake lock and starts a
 * coroutine that logs once a minute. ACTION_STOP or onDestroy removes the notification and
 * releases the lock. The companion functions send the intents, and isRunning mirrors the START and
 * destroy transitions for callers outside the service. The ticker coroutines live in serviceScope
 * until onDestroy cancels serviceJob.
 */
package se.daltaria.tt2.pub.positionkit

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.pub.R

class TT2RecorderUptimeService : Service() {

    companion object {
        private const val SERVICE_NAME = "Recorder Uptime Service"
        private const val NOTIFICATION_ID = 522512398
        private const val TAG = "RecorderUptimeService"
        const val ACTION_START = "START"
        const val ACTION_STOP = "STOP"
        /**
         * Shared across the process through the companion object. It becomes true only after a
         * START finishes and false only in onDestroy, so the ACTION_STOP branch leaves it
         * unchanged.
         */
        var isRunning = false

        fun start(context: Context) {
            TT2Log.d(
                "$TAG.Companion.start() Requesting to start the $TAG"
            )
            try {
                val intent = Intent(context, TT2RecorderUptimeService::class.java)
                intent.action = ACTION_START
                // startForegroundService obliges the service to call startForeground shortly after
                // starting, which the ACTION_START branch does. Any Exception or Error thrown here
                // is only logged.
                context.startForegroundService(intent)
            } catch (e: Exception) {
                TT2Log.e(
                    "$TAG.Companion.start() Error starting $TAG",
                    e
                )
            } catch (error: Error) {
                TT2Log.e(
                    "$TAG.Companion.start() Error starting $TAG",
                    error
                )
            }
        }

        fun stop(context: Context) {
            try {
                TT2Log.d(
                    "$TAG.Companion.stop() Requesting to stop the $TAG"
                )
                val intent = Intent(context, TT2RecorderUptimeService::class.java)
                intent.action = ACTION_STOP
                // stopService does not deliver this intent to onStartCommand, so the ACTION_STOP
                // branch is not reached from here. Teardown happens in onDestroy instead.
                context.stopService(intent)
            } catch (e: Exception) {
                TT2Log.e(
                    "$TAG.Companion.stop() Exception stopping $TAG",
                    e
                )
            } catch (error: Error) {
                TT2Log.e(
                    "$TAG.Companion.stop() Error stopping $TAG",
                    error
                )
            }
        }
    }

    @Inject
    lateinit var positionKitRepository: PositionKitRepository

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. Cancelling this job in
     * onDestroy ends every ticker launched in serviceScope.
     */
    private val serviceJob: CompletableJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    /**
     * Null whenever no lock is owned by this instance; releaseWakelock always resets it to null.
     */
    private var wakeLock: PowerManager.WakeLock? = null


    override fun onCreate() {
        TT2Log.d("$TAG.onCreate $this")

        try {
            // A failed injection is only logged and leaves positionKitRepository uninitialised.
            // Reading it later throws, which the Exception catch in ACTION_START absorbs, so the
            // notification gets no tap action.
            TT2Injector.recorderComponent.inject(this)
        } catch (e: Exception) {
            TT2Log.d("$TAG.onCreate, service could not be created: ", e)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        TT2Log.d(
            "$TAG.onStartCommand: Action: ${intent?.action}, StartId: $startId : $this"
        )

        // A null intent or any other action falls to the else branch and is only logged.
        when (intent?.action) {
            ACTION_START -> {
                TT2Log.d(
                    "$TAG.onStartCommand: Received Start Foreground Intent, Action: ${intent.action}, $this"
                )

                val notificationIntent =
                    try {
                        positionKitRepository.notificationIntent
                    } catch (e: Exception) {
                        TT2Log.w(
                            "$TAG.onStartCommand: Could not resolve notificationIntent for service notification, $this"
                        )
                        null
                    } catch (error: Error) {
                        null
                    }

                // init the notification channel
                ServiceNotificationManager.initChannel(applicationContext)
                ServiceNotificationManager.registerService(applicationContext, SERVICE_NAME)
                startForeground(
                    NOTIFICATION_ID,
                    createNotification(notificationIntent)
                )
                // Held with no timeout, so it stays held until releaseWakelock runs from
                // ACTION_STOP or onDestroy; a second START releases the earlier lock before
                // taking a new one.
                acquireWakelock()
                // Each START launches another ticker, so two STARTs give two loops logging until
                // serviceJob is cancelled.
                startTicker()
                isRunning = true
            }
            ACTION_STOP -> {
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
                releaseWakelock()
                // stopSelfResult stops the service only if startId is the newest start request. If
                // a later START arrived, the service keeps running.
                stopSelfResult(startId)
            }
            else -> {
                TT2Log.d(
                    "$TAG.onStartCommand: Unknown Intent: $intent : Action ${intent?.action ?: null} , $this"
                )
            }
        }
        // NOT_STICKY means the system does not recreate the service after killing the process
        // unless start intents are still pending.
        return START_NOT_STICKY
    }

    private fun createNotification(notificationIntent: Intent?): Notification {
        // if no intent is passed, just dont use it
        var pendingIntent: PendingIntent? = null

        if (notificationIntent != null) {
            // FLAG_IMMUTABLE keeps the activity intent from being altered by whoever fires the
            // PendingIntent.
            pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
        }

        // A null pendingIntent simply leaves the notification without a tap action.
        return NotificationCompat.Builder(
            applicationContext,
            ServiceNotificationManager.getChannelId()
        )
            .setOngoing(true)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.recorderUptimeBackgroundNotificationTitle))
            .setContentText(getString(R.string.recorderUptimeBackgroundNotificationMessage))
            .setContentIntent(pendingIntent)
            .setGroup(ServiceNotificationManager.getGroupKey())
            .build()
    }

    fun startTicker() {
        serviceScope.launch {
            try {
                // delay is cancellable, so cancelling serviceJob interrupts the 60-second wait and
                // ends the loop at once.
                while (this.isActive) {
                    TT2Log.d(
                        "$TAG.Is alive and running : ${this@TT2RecorderUptimeService}"
                    )

                    delay(60_000L)
                }
            } finally {
                // After cancellation isActive is false, so the warning is logged when the ticker
                // ends through serviceJob.cancel().
                if (!this.isActive) {
                    TT2Log.w(
                        "$TAG.ticker: Job was canceled : ${this@TT2RecorderUptimeService}"
                    )
                }
            }
        }
    }

    private fun acquireWakelock() {
        TT2Log.d("$TAG.acquireWakelock: $this ")
        releaseWakelock()
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager
            .newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "TT2::$TAG"
            )
        wakeLock.acquire()
        this.wakeLock = wakeLock
    }

    private fun releaseWakelock() {
        wakeLock?.let { wakeLock ->
            if (wakeLock.isHeld) {
                TT2Log.d("$TAG.releaseWakeLock: Wake lock held, releasing : $this")
                wakeLock.release()
            } else {
                TT2Log.d("$TAG.releaseWakeLock: No wake lock held, no need in releasing : $this")
            }
        }
        wakeLock = null
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        TT2Log.d("$TAG.onTaskRemoved: $this")

        // Triggered when the user removes the app's task. stopSelf leads to onDestroy, which does
        // the cleanup.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        TT2Log.d("$TAG.onDestroy $this")

        // Kept in its own try so a failure here cannot skip removing the notification or releasing
        // the wake lock below.
        try {
            ServiceNotificationManager.unregisterService(applicationContext, SERVICE_NAME)
        } catch (e: Exception) {
            TT2Log.w(
                "$TAG.onDestroy: ServiceNotificationManager.unregisterService: $this",
                e
            )
        }

        try {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            isRunning = false

            // Only cancels the ticker coroutines. A later START creates a new service instance
            // with its own job and scope.
            serviceJob.cancel()
            releaseWakelock()
        } catch (e: Exception) {
            TT2Log.w(
                "$TAG.onDestroy: Error: $this",
                e
            )
        }

        super.onDestroy()
    }
}
