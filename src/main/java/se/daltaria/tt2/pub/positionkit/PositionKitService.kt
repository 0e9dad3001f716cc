/*
 * Runs a foreground service that shows an ongoing notification and holds a partial CPU wake lock,
 * renewing the lock when the screen goes off or the user unlocks. Callers use the companion start
 * and stop helpers, and onStartCommand reacts to the START action. START resolves the notification
 * intent, registers with ServiceNotificationManager, goes foreground, registers the screen
 * receiver, swaps the wake lock and sets isRunning. The wake lock and receiver fields are instance
 * state shared by onStartCommand, the receiver callback and onDestroy; onDestroy unregisters,
 * releases and clears isRunning. If injection fails, the lateinit reads in onStartCommand and
 * acquireWakelock throw inside their own try blocks, so START still succeeds with no content
 * intent and a timed wake lock.
 */
package se.daltaria.tt2.pub.positionkit

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.receivers.ScreenStateReceiver
import se.daltaria.tt2.pub.R

/**
 * Service class that takes care of the PositionKit
 * That includes starting, stopping and keeping the PositionKit running.
 */
internal class PositionKitService : Service() {

    //----------------------------------------------------------------------------------------------
    // Dependency Injections
    //----------------------------------------------------------------------------------------------
    @Inject
    lateinit var getPositionKitParamsUseCase: GetPositionKitParamsUseCase
    @Inject
    lateinit var positionKitRepository: PositionKitRepository

    //----------------------------------------------------------------------------------------------
    // WakeLock
    //----------------------------------------------------------------------------------------------
    // Wake lock to make sure CPU continues waking us at even when the screen is off.
    private var wakeLock: PowerManager.WakeLock? = null


    //----------------------------------------------------------------------------------------------
    // Service life cycle
    //----------------------------------------------------------------------------------------------
    /**
     * Start service and inject dependencies
     */
    override fun onCreate() {
        super.onCreate()
        TT2Log.d("PositionKitService.onCreate, $this")
        try {
            // This fills the lateinit fields used by onStartCommand and acquireWakelock; a failure
            // is only logged, so the service keeps running without them.
            TT2Injector.coreComponent.inject(this)
        } catch (e: Exception) {
            TT2Log.d("PositionKitService.onCreate, service could not be created: ", e)
        }
    }
    /**
     * Non-null only between setupScreenStateReceiver and cleanUpScreenStateReceiver; it is kept so
     * the exact instance that was registered can be unregistered later.
     */
    private var screenStateReceiver: ScreenStateReceiver? = null
    /**
     * Here we need to handle if starting, or stopping the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        TT2Log.d("PositionKitService.onStartCommand: Action: ${intent?.action}, StartId: $startId, $this")
        try {
            when (intent?.action) {
                ACTION_START -> {
                    TT2Log.d("PositionKitService.onStartCommand: Received Start Foreground Intent, Action: ${intent?.action}, $this")
                    // Resolve the notification intent from the repository
                    val notificationIntent: Intent? = try {
                        positionKitRepository.notificationIntent
                    } catch (e: Exception) {
                        TT2Log.w("PositionKitService.onStartCommand: Could not resolve notificationIntent for service notification, $this")
                        null
                    }

                    // Create a service notification
                    ServiceNotificationManager.initChannel(this.applicationContext)
                    ServiceNotificationManager.registerService(
                        this.applicationContext,
                        SERVICE_NAME
                    )
                    // After start() uses startForegroundService, the system expects
                    // startForeground within a short time limit, so this runs before the slower
                    // setup below.
                    startForeground(
                        NOTIFICATION_ID,
                        createNotification(
                            notificationIntent = notificationIntent
                        )
                    )
                    // setupScreenStateReceiver unregisters any earlier receiver first, so a
                    // repeated START does not stack receivers.
                    setupScreenStateReceiver()
                    // Releasing before acquiring means a repeated START drops the previous lock
                    // instead of overwriting the only reference to a lock that is still held.
                    releaseWakelock()
                    acquireWakelock()
                    // Set only after every step above succeeded; an exception skips it and goes to
                    // the teardown in the catch.
                    isRunning = true
                    return START_NOT_STICKY
                }
                ACTION_STOP -> {
                    TT2Log.d("PositionKitService.onStartCommand: Received Stop Foreground Intent, Action: ${intent?.action}, $this")
                    // STOP removes the notification and the wake lock. stopSelfResult(startId)
                    // only stops the service if no newer start request has arrived since this one.
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    releaseWakelock()
                    stopSelfResult(startId)
                    return START_NOT_STICKY
                }
                else -> {
                    // A null intent or any other action only logs and falls through to the return
                    // below, leaving the service's state unchanged.
                    TT2Log.w("PositionKitService.onStartCommand: Received Unknown Intent: $intent : Action ${intent?.action} , $this")
                }
            }
        } catch (e: Exception) {
            // On any failure the service tears down its foreground state and stops. The final
            // stopSelf stops it even when newer start ids exist.
            TT2Log.w("PositionKitService.onStartCommand: service could not be started: ", e)
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelfResult(startId)
            stopSelf()
        } catch (e: Error) {
            // Errors are caught as well as Exceptions, so a failure inside startForeground or
            // registerReceiver also ends in teardown rather than leaving a half-started service.
            TT2Log.w("PositionKitService.onStartCommand: Error starting PositionKitService: ", e)
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelfResult(startId)
            stopSelf()
        }

        return START_NOT_STICKY
    }

    /**
     * In this SDK we do not support binding to the service. For that reason we always return null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Called when the service is destroyed. Clean up the notification, screen receiver and wake lock.
     */
    override fun onDestroy() {
        try {
            // This runs first and separately, so the summary count is updated even if the cleanup
            // below throws.
            ServiceNotificationManager.unregisterService(this.applicationContext, SERVICE_NAME)
        } catch (e: Exception) {
            TT2Log.w("PositionKitService.onDestroy: ServiceNotificationManager.unregisterService: $this", e)
        }
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
            TT2Log.d("PositionKitService.onDestroy: Service destroyed start, $this")
            cleanUpScreenStateReceiver()
            releaseWakelock()
        } catch (e: Exception) {
            TT2Log.w("PositionKitService.onDestroy: Exception: $this", e)
        } catch (e: Error) {
            TT2Log.w("PositionKitService.onDestroy: Error: $this", e)
        }
        TT2Log.d("PositionKitService.onDestroy: Service destroyed done. WakeLock: $wakeLock, $this")
        // Cleared even when the cleanup above threw, because those throws are caught.
        isRunning = false

        super.onDestroy()
    }

    private fun cleanUpScreenStateReceiver() {
        screenStateReceiver?.let {
            try {
                // Unregistering uses applicationContext, the same context used to register. An
                // exception such as unregistering a receiver that is not registered is only
                // logged.
                applicationContext.unregisterReceiver(it)
            } catch (e: Exception) {
                TT2Log.w("PositionKitService.setupScreenStateReceiver: unregister", e)
            }
        }
        // Cleared in every case, so a later cleanup call does nothing.
        screenStateReceiver = null
    }

    private fun setupScreenStateReceiver() {
        cleanUpScreenStateReceiver()

        // Only SCREEN_OFF and USER_PRESENT renew the lock. SCREEN_ON is in the filter but falls
        // into the no-op branch.
        screenStateReceiver = ScreenStateReceiver {
            when (it) {
                ScreenStateReceiver.ScreenState.SCREEN_OFF, ScreenStateReceiver.ScreenState.USER_PRESENT -> {
                    refreshWakeLock()
                }
                else -> {
                    // Do nothing
                }
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Screen on/off broadcasts reach only receivers registered at runtime, which is why this
        // is registered here rather than in the manifest.
        applicationContext.registerReceiver(screenStateReceiver, filter)
    }

    /**
     * When user removes the app from the recent apps list this method will get called.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        TT2Log.d("PositionKitService.onTaskRemoved: Stopping PositionKitService, $this")
        // stopSelf leads to onDestroy, which removes the notification, the receiver and the wake
        // lock.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    //----------------------------------------------------------------------------------------------
    // WakeLock Functions
    //----------------------------------------------------------------------------------------------
    /**
     * Acquire wake lock on the CPU such that we are not restricted in operations when the screen is off.
     */
    private fun acquireWakelock() {
        var positionKitParams: PositionKitParams? = null
        try {
            // If this throws, positionKitParams stays null and the timed branch below is taken.
            positionKitParams = getPositionKitParamsUseCase.invoke()
        } catch (e: Exception) {
            TT2Log.w("PositionKitService.acquireWakelock: could not resolve params for wakelock, ", e)
        }

        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakelock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "TT2::PositionKitService"
        )

        // Three cases follow. If useWakeLockWithTimeout is true, the lock is acquired for
        // WAKELOCK_TIMEOUT (45 × 60 × 1000 = 2,700,000 ms). If it is false, the lock is held with
        // no timeout until releaseWakelock. If params is null, the timed branch is used.
        positionKitParams?.let {
            if (it.useWakeLockWithTimeout) {
                // A timed lock lapses by itself after 45 minutes unless a screen event or another
                // START renews it first.
                wakelock.acquire(WAKELOCK_TIMEOUT)
                TT2Log.d("PositionKitService.acquireWakelock: acquiring wakelock with timeout $WAKELOCK_TIMEOUT")
            } else {
                wakelock.acquire()
                TT2Log.d("PositionKitService.acquireWakelock: acquiring wakelock with no timeout")
            }
        } ?: run {
            wakelock.acquire(WAKELOCK_TIMEOUT)
            TT2Log.d("PositionKitService.acquireWakelock: acquiring wakelock with timeout $WAKELOCK_TIMEOUT")
        }
        // Stored so that releaseWakelock and refreshWakeLock can find this lock later.
        wakeLock = wakelock
    }

    /**
     * Called when the screen turns off or the user is present again; releases the old wakelock and acquires a new one.
     */
    private fun refreshWakeLock() {
        TT2Log.d("PositionKitService.refreshWakeLock: refreshing")
        // For a timed lock, releasing and acquiring again restarts the 45-minute countdown from
        // now.
        releaseWakelock()
        acquireWakelock()
    }

    /**
     * Release the wake lock currently held if any.
     */
    private fun releaseWakelock() {
        // The mutable field is copied into a local value so the null check and the release act on
        // the same object.
        val wakeLock = wakeLock
        wakeLock?.let {
            // A timed lock may already have lapsed. Calling release on a reference-counted lock
            // that is no longer held throws, so isHeld is checked first.
            if (it.isHeld) {
                TT2Log.d("PositionKitService.releaseWakeLock: Wake lock held, releasing")
                it.release()
            } else {
                TT2Log.d("PositionKitService.releaseWakeLock: No wake lock held, no need in releasing")
            }
        }
        this.wakeLock = null
    }

    //----------------------------------------------------------------------------------------------
    // Notification Functions
    //----------------------------------------------------------------------------------------------
    /**
     * Creates the notification for the Service.
     * Note: SmallIcon is how it looks in the system tray
     *         Icon is the large icon displayed in the application notification "tab/drawer"
     */
    private fun createNotification(
        notificationIntent: Intent?
    ): android.app.Notification {
        // A null notificationIntent gives a null PendingIntent, so tapping the notification does
        // nothing. FLAG_IMMUTABLE is the mutability flag that recent Android versions require.
        val notifyIntent: PendingIntent? = notificationIntent?.let { nIntent ->
            PendingIntent.getActivity(
                /* context = */ applicationContext,
                /* requestCode = */ 0,
                /* intent = */ nIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
        }


        // The builder uses the channel id from ServiceNotificationManager, so the channel created
        // by initChannel must already exist.
        return NotificationCompat.Builder(
            applicationContext,
            ServiceNotificationManager.getChannelId()
        )
            .setSmallIcon(R.drawable.ic_background_notification)
            .setContentTitle(getString(R.string.backgroundNotificationTitle))
            .setContentText(getString(R.string.backgroundNotificationMessage))
            .setGroup(ServiceNotificationManager.getGroupKey())
            .setOngoing(true)
            .setContentIntent(notifyIntent)
            .build()
    }

    //----------------------------------------------------------------------------------------------
    // Service Callbacks
    //----------------------------------------------------------------------------------------------
    override fun onLowMemory() {
        // The callbacks in this section only log and then defer to the base Service behaviour.
        TT2Log.d("PositionKitService.onLowMemory :$this")
        super.onLowMemory()
    }

    override fun onRebind(intent: Intent?) {
        TT2Log.d("PositionKitService.onRebind Intent=$intent :$this")
        super.onRebind(intent)
    }

    override fun onTimeout(startId: Int) {
        TT2Log.d("PositionKitService.onTimeout startId=$startId :$this")
        super.onTimeout(startId)
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        TT2Log.d("PositionKitService.onTimeout startId=$startId, fgsType=$fgsType :$this")
        super.onTimeout(startId, fgsType)
    }

    override fun onTrimMemory(level: Int) {
        TT2Log.d("PositionKitService.onTrimMemory level=$level :$this")
        super.onTrimMemory(level)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        TT2Log.d("PositionKitService.onUnbind Intent=$intent :$this")
        return super.onUnbind(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        TT2Log.d("PositionKitService.onConfigurationChanged newConfig=$newConfig :$this")
        super.onConfigurationChanged(newConfig)
    }

    //----------------------------------------------------------------------------------------------
    // Companion Object
    //----------------------------------------------------------------------------------------------
    companion object {
        private const val TAG = "PositionKitService"
        /**
         * This flag lives in the companion object, so it is shared across the process. It is true
         * from a successful START until onDestroy.
         */
        var isRunning = false
        const val ACTION_START = "START"
        const val ACTION_STOP = "STOP"
        /**
         * This id differs from the summary notification id in ServiceNotificationManager, so the
         * two notifications can coexist.
         */
        private const val NOTIFICATION_ID = 529503223
        /**
         * Used as the key in ServiceNotificationManager's set, so this service counts once however
         * many times START arrives.
         */
        private const val SERVICE_NAME = "Position Service"

        // Wake lock timeout: 45 minutes.
        private const val WAKELOCK_TIMEOUT: Long = 45L * 60 * 1000

        fun start(context: Context) {
            TT2Log.d("PositionKitService.Companion.start() Requesting to start the $TAG")
            try {
                val intent = Intent(context, PositionKitService::class.java).apply {
                    action = ACTION_START
                }
                // Exceptions are logged rather than rethrown; an example is the system refusing a
                // foreground start while the app is in the background.
                context.startForegroundService(intent)
            } catch (e: Exception) {
                TT2Log.e("PositionKitService.Companion.start() Exception starting PositionKitService", e)
            } catch (e: Error) {
                TT2Log.e("PositionKitService.Companion.start() Error starting PositionKitService", e)
            }
        }

        fun stop(context: Context) {
            try {
                TT2Log.d("PositionKitService.Companion.stop() Requesting to stop the $TAG")
                val intent = Intent(context, PositionKitService::class.java).apply {
                    action = ACTION_STOP
                }
                // stopService stops the service directly and leads to onDestroy. The STOP action
                // set on the intent is not delivered to onStartCommand by this call.
                context.stopService(intent)
            } catch (e: Exception) {
                TT2Log.e("PositionKitService.Companion.stop() Exception stopping PositionKitService", e)
            } catch (e: Error) {
                TT2Log.e("PositionKitService.Companion.stop() Error stopping PositionKitService", e)
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Service Specific Class
    //----------------------------------------------------------------------------------------------
    class CrucialSensorsMissingException(missingSensors: String) : Exception(
        "Unable to initialize position service due to missing sensors: $missingSensors"
    )
}
