/*
 * Keeps the app alive in the background as a foreground service that holds a partial wake lock and
 * runs a coroutine that logs a heartbeat once a minute. Callers use the companion's start and stop
 * functions. A START intent does the startup work in onStartCommand: it resolves a tap intent from
 * the injected repository, registers with ServiceNotificationManager, posts the foreground
 * notification, takes the wake lock and launches the ticker. onDestroy undoes those steps. The
 * companion's isRunning flag is process-wide state that is set true on start and false on destroy.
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

class TT2UptimeService : Service() {
    /**
     * Injected in onCreate. If injection fails, this stays uninitialized, and reading it in
     * onStartCommand throws, which the catch there turns into a null tap intent.
     */
    @Inject
    lateinit var positionKitRepository: PositionKitRepository

    /**
     * Cancelling this job in onDestroy ends every coroutine launched in serviceScope, including
     * the ticker.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    /**
     * Null when no lock is held. acquireWakelock sets it and releaseWakelock clears it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate() {
        TT2Log.d("UptimeService.onCreate $this")

        // A failure is logged, not rethrown, so the service can still start and post its
        // notification.
        try {
            TT2Injector.coreComponent.inject(this)
        } catch (e: Exception) {
            TT2Log.d("UptimeService.onCreate, service could not be created: ", e)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        TT2Log.d("UptimeService.onStartCommand: Action: ${intent?.action}, StartId: $startId : $this")

        when (intent?.action) {
            ACTION_START -> {
                TT2Log.d("UptimeService.onStartCommand: Received Start Foreground Intent, Action: ${intent?.action}, $this")

                // Any Exception or Error yields null, and the notification is then built without a
                // tap action.
                val notificationIntent: Intent? = try {
                    positionKitRepository.notificationIntent
                } catch (e: Exception) {
                    TT2Log.w("UptimeService.onStartCommand: Could not resolve notificationIntent for service notification, $this")
                    null
                } catch (e: Error) {
                    null
                }

                // The channel is set up before the notification that uses its id is built and
                // posted.
                ServiceNotificationManager.initChannel(applicationContext)
                ServiceNotificationManager.registerService(applicationContext, SERVICE_NAME)

                // A service started with startForegroundService must call startForeground soon
                // afterwards, or the platform stops it with an error.
                startForeground(NOTIFICATION_ID, createNotification(notificationIntent))

                // A repeated START does not stack wake locks because of the isHeld check in
                // acquireWakelock.
                acquireWakelock()
                startTicker()
                isRunning = true

                return START_NOT_STICKY
            }
            ACTION_STOP -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                releaseWakelock()
                // stopSelfResult stops the service only if startId is the most recent start
                // request.
                stopSelfResult(startId)
                return START_NOT_STICKY
            }
            else -> {
                TT2Log.d("UptimeService.onStartCommand: Unknown Intent: $intent : Action ${intent?.action} , $this")
            }
        }

        return START_NOT_STICKY
    }

    private fun createNotification(notificationIntent: Intent?): Notification {
        // A null intent gives a null PendingIntent, so tapping the notification does nothing.
        val pendingIntent: PendingIntent? = notificationIntent?.let {
            PendingIntent.getActivity(applicationContext, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(applicationContext, ServiceNotificationManager.getChannelId())
            .setOngoing(true)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.uptimeBackgroundNotificationTitle))
            .setContentText(getString(R.string.uptimeBackgroundNotificationMessage))
            .setContentIntent(pendingIntent)
            .setGroup(ServiceNotificationManager.getGroupKey())
            .build()
    }

    fun startTicker() {
        serviceScope.launch {
            try {
                // delay is cancellable, so cancelling serviceJob ends the 60-second wait at once
                // and runs the finally block.
                while (isActive) {
                    TT2Log.d("UptimeService.Is alive and running : ${this@TT2UptimeService}")
                    delay(60_000)
                }
            } finally {
                // isActive is false only after cancellation, so this warning is skipped if the
                // loop exits any other way.
                if (!isActive) {
                    TT2Log.w("UptimeService.ticker: Job was canceled : ${this@TT2UptimeService}")
                }
            }
        }
    }

    private fun acquireWakelock() {
        TT2Log.d("UptimeService.acquireWakelock: $this ")
        // Wake locks are reference-counted by default, so acquiring twice would need two releases.
        if (wakeLock?.isHeld == true) return

        val powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        val wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TT2::UptimeService")
        // Acquired with no timeout, so the lock is held until releaseWakelock runs.
        wl.acquire()
        wakeLock = wl
    }

    private fun releaseWakelock() {
        wakeLock?.let { wl ->
            if (wl.isHeld) {
                TT2Log.d("UptimeService.releaseWakeLock: Wake lock held, releasing : $this")
                wl.release()
            } else {
                TT2Log.d("UptimeService.releaseWakeLock: No wake lock held, no need in releasing : $this")
            }
        }
        // Cleared even when the lock was not held, so the next acquire creates a fresh lock.
        wakeLock = null
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        TT2Log.d("UptimeService.onTaskRemoved: $this")
        // Removing the app's task stops the service, which leads to onDestroy.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        TT2Log.d("UptimeService.onDestroy $this")
        // Separate try blocks mean a failure to unregister does not skip removing the
        // notification, cancelling the ticker or releasing the lock.
        try {
            ServiceNotificationManager.unregisterService(applicationContext, SERVICE_NAME)
        } catch (e: Exception) {
            TT2Log.w("UptimeService.onDestroy: ServiceNotificationManager.unregisterService: $this", e)
        }
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
            isRunning = false
            serviceJob.cancel()
            releaseWakelock()
        } catch (e: Exception) {
            TT2Log.w("UptimeService.onDestroy: Error: $this", e)
        }
        super.onDestroy()
    }

    companion object {
        private const val SERVICE_NAME = "Uptime Service"

        private const val TAG = "UptimeService"

        private const val NOTIFICATION_ID = 528513223

        const val ACTION_START = "START"
        const val ACTION_STOP = "STOP"

        /**
         * Set false only in onDestroy. It is not marked volatile.
         */
        var isRunning: Boolean = false

        fun start(context: Context) {
            TT2Log.d("UptimeService.Companion.start() Requesting to start the UptimeService")

            try {
                val intent = Intent(context, TT2UptimeService::class.java).apply {
                    action = ACTION_START
                }
                context.startForegroundService(intent)
            } catch (e: Exception) {
                TT2Log.e("UptimeService.Companion.start() Error starting UptimeService", e)
            } catch (e: Error) {
                TT2Log.e("UptimeService.Companion.start() Error starting UptimeService", e)
            }
        }

        fun stop(context: Context) {
            try {
                TT2Log.d("UptimeService.Companion.stop() Requesting to stop the UptimeService")

                val intent = Intent(context, TT2UptimeService::class.java).apply {
                    action = ACTION_STOP
                }
                // stopService does not deliver the intent to onStartCommand, so teardown after
                // this call happens in onDestroy.
                context.stopService(intent)
            } catch (e: Exception) {
                TT2Log.e("UptimeService.Companion.stop() Exception stopping UptimeService", e)
            } catch (e: Error) {
                TT2Log.e("UptimeService.Companion.stop() Error stopping UptimeService", e)
            }
        }
    }
}
