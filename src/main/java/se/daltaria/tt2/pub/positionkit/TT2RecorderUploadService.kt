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

/**
 * The RecorderUploadService is a foreground service for the recorder uploads. While started it keeps
 * an ongoing notification and a partial wake lock.
 */

internal class TT2RecorderUploadService : Service() {

    companion object {
        private const val TAG = "RecorderUploadService"

        /**
         * Set only in onStartCommand START and cleared in onDestroy. It is a plain static with no
         * synchronization and belongs to the whole process, not one instance.
         */
        var isRunning: Boolean = false

        private const val SERVICE_NAME = "Recorder Upload Service"
        private const val NOTIFICATION_ID = 522383223

        internal const val ACTION_START = "START"
        internal const val ACTION_STOP = "STOP"

        fun start(context: Context) {
            TT2Log.d("RecorderUploadService.Companion.start() Requesting to start the $TAG")
            try {
                val intent = Intent(context, TT2RecorderUploadService::class.java)
                intent.action = ACTION_START
                // Exception and Error are both caught, so a failure to start the service is logged
                // and never reaches the caller.
                context.startForegroundService(intent)
            } catch (e: Exception) {
                TT2Log.e("RecorderUploadService.Companion.start() Error starting $TAG", e)
            } catch (e: Error) {
                TT2Log.e("RecorderUploadService.Companion.start() Error starting $TAG", e)
            }
        }

        fun stop(context: Context) {
            try {
                TT2Log.d("RecorderUploadService.Companion.stop() Requesting to stop the $TAG")
                val intent = Intent(context, TT2RecorderUploadService::class.java)
                intent.action = ACTION_STOP
                // stopService stops the service directly without calling onStartCommand, so the
                // ACTION_STOP branch is not reached from here. Cleanup then happens in onDestroy.
                context.stopService(intent)
            } catch (e: Exception) {
                TT2Log.e(
                    "RecorderUploadService.Companion.stop() Exception stopping $TAG",
                    e
                )
            } catch (e: Error) {
                TT2Log.e("RecorderUploadService.Companion.stop() Error stopping $TAG", e)
            }
        }
    }

    private var wakeLock: PowerManager.WakeLock? = null

    //Todo: Internal implementation - Do not use any sort of bridge services from the SDK.
    @Inject lateinit var positionKitRepository: PositionKitRepository

    // Binding is not supported
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    // 1. Create the service scope
    private val serviceJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failing child from cancelling the others. Cancelling serviceJob ends
     * every coroutine in this scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    override fun onCreate() {
        TT2Log.d("$TAG.onCreate $this")

        // Todo: Better dependency injection..
        try {
            // A failed inject is only logged. The service still runs, and later uses of
            // positionKitRepository are guarded in ACTION_START.
            TT2Injector.recorderComponent.inject(this)
        } catch (e: Exception) {
            TT2Log.d("$TAG.onCreate, service could not be created: ", e)
        }
    }

    // 2. Override the onStartCommand method
    // Run action depending on start vs stop
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        TT2Log.d("$TAG.onStartCommand: Action: ${intent?.action}, StartId: $startId : $this")

        when (intent?.action) {

            // 3. Replace start command with notification, timer and wake lock.
            ACTION_START -> {
                TT2Log.d(
                    "$TAG.onStartCommand: Received Start Foreground Intent, " +
                            "Action: ${intent.action}, $this"
                )

                // Intent for opening the app when the user presses the notification
                var notificationIntent: Intent? = null

                // positionKitRepository is lateinit and may never be set if injection failed in
                // onCreate. Reading it would then throw, which the catch turns into a missing
                // notification tap action instead of a crash before startForeground.
                try {
                    notificationIntent = positionKitRepository.notificationIntent
                } catch (e: Exception) {
                    TT2Log.w("$TAG.onStartCommand: Could not resolve notificationIntent for service notification, $this")
                } catch (e: Error) {
                }

                // Initialize service notification channel
                ServiceNotificationManager.initChannel(applicationContext)

                // Register the service
                ServiceNotificationManager.registerService(applicationContext, SERVICE_NAME)

                // Create the service notification and start the service in the foreground
                startForeground(NOTIFICATION_ID, createNotification(notificationIntent))

                // Acquire the wake lock
                acquireWakelock()

                // Start the ticker
                startTicker()

                isRunning = true

                // 5. Return START_NOT_STICKY
                return START_NOT_STICKY
            }

            // 4. Intent to stop upload service
            ACTION_STOP -> {
                // Remove the foreground service
                stopForeground(STOP_FOREGROUND_REMOVE)

                // Release the wake lock
                releaseWakelock()

                // stopSelfResult(startId) stops only if this is the latest start request. A START
                // that arrived after this STOP keeps the service alive.
                stopSelfResult(startId)

                // 5. Return START_NOT_STICKY
                return START_NOT_STICKY
            }
        }

        TT2Log.d(
            "$TAG.onStartCommand: Unknown Intent: $intent : " +
                    "Action ${intent?.action} , $this"
        )

        // 5. Return START_NOT_STICKY
        return START_NOT_STICKY
    }

    private fun createNotification(notificationIntent: Intent?): Notification {
        // With no notification intent, the notification has no tap action. FLAG_IMMUTABLE keeps
        // other apps from changing the wrapped intent.
        val pendingIntent: PendingIntent? = notificationIntent?.let {
            PendingIntent.getActivity(
                applicationContext, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
        }

        return NotificationCompat.Builder(applicationContext, ServiceNotificationManager.getChannelId())
            .setOngoing(true)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.recorderUploadBackgroundNotificationTitle))
            .setContentText(getString(R.string.recorderUploadBackgroundNotificationMessage))
            .setContentIntent(pendingIntent)
            .setGroup(ServiceNotificationManager.getGroupKey())
            .build()
    }

    // 3. Start a ticker that logs every 60 sec that the service is running.
    fun startTicker() {
        serviceScope.launch {
            try {
                // The loop ends only when serviceJob is cancelled in onDestroy. Each START
                // launches another ticker, so repeated starts log once per launched loop.
                while (isActive) {

                    TT2Log.d("$TAG.Is alive and running : ${this@TT2RecorderUploadService}")

                    // The delay is 60000 ms, which is 60 s between alive logs.
                    delay(60000)
                }
            } finally {
                // Cancellation throws out of delay, so the finally block sees isActive false and
                // logs the cancel. A normal loop exit cannot happen while the job is active.
                if (!isActive) {
                    TT2Log.w("$TAG.ticker: Job was canceled : ${this@TT2RecorderUploadService}")
                }
            }
        }
    }

    // 2. Acquire a wake lock
    private fun acquireWakelock() {
        TT2Log.d("$TAG.acquireWakelock: $this ")

        // Using Context.POWER_SERVICE to get an instance of the Power Manager
        val pm = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // TODO: Check the PARTIAL_WAKE_LOCK requirements. Start with the minimum and then move on from there if needed
        /**
         * Set the tag name based on class and the function to identify the process that has control in case we need to debug
         */
        val wakelockTag = "TT2::RecorderUploadService"

        // Create a partial wake lock; the CPU will stay on
        releaseWakelock()
        val partialPowerManager = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakelockTag)
        // acquire() is called with no timeout, so the CPU stays awake until releaseWakelock runs
        // from ACTION_STOP or onDestroy. A second START first releases the earlier lock before
        // replacing the field with a new one.
        partialPowerManager.acquire()
        wakeLock = partialPowerManager
    }

    // 2. Release wake lock regardless of state
    private fun releaseWakelock() {
        // Add a crash guard
        wakeLock?.let {
            // Releasing a lock that is not held throws, so the isHeld check lets this run safely
            // from both ACTION_STOP and onDestroy.
            if (it.isHeld) {
                TT2Log.d("$TAG.releaseWakeLock: Wake lock held, releasing : $this")
                it.release()
            } else {
                TT2Log.d("$TAG.releaseWakeLock: No wake lock held, no need in releasing : $this")
            }
        }

        // The field is cleared even when the lock was not held, so a second call does nothing.
        wakeLock = null
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        TT2Log.d("$TAG.onTaskRemoved: $this")
        // Swiping the app away stops the service, and onDestroy then removes the notification and
        // releases the lock.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        TT2Log.d("$TAG.onDestroy $this")

        // Cancel the notification that we have created. We don't want to get stuck with it.
        try {
            // This is kept in its own try so that a failure here still lets the foreground
            // removal, job cancel and wake lock release below run.
            ServiceNotificationManager.unregisterService(applicationContext, SERVICE_NAME)
        } catch (e: Exception) {
            TT2Log.w(
                "$TAG.onDestroy:" +
                        " ServiceNotificationManager.unregisterService: $this", e
            )
        }

        // Let's wrap everything with a try catch anyways.
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
            // This is cleared before cleanup finishes, so an exception in releaseWakelock still
            // leaves isRunning false.
            isRunning = false

            // 2. Cancel service scope by cancelling service job
            serviceJob.cancel()

            releaseWakelock()
        } catch (e: Exception) {
            TT2Log.w("$TAG.onDestroy: Error: $this", e)
        }

        super.onDestroy()
    }

}
