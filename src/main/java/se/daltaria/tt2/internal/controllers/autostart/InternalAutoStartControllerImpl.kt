package se.daltaria.tt2.internal.controllers.autostart

import android.content.Context
import android.os.Build
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.controllers.autostart.AutoStartController
import se.daltaria.tt2_domain.analytics.VisitSettings
import se.daltaria.tt2_domain.model.stat.DeviceInformation

internal class InternalAutoStartControllerImpl(private val context: Context) : InternalAutoStartController { // Constructor

    companion object { // Companion object
        private const val TAG = "AutoStartController" // Tag
    }

    val mutex = Mutex()
    private var onConnectedSequenceScope: CoroutineScope? = null
    private var onConnectedSequenceJob: CompletableJob? = null
    
    private var onDisconnectedSequenceScope: CoroutineScope? = null
    private var onDisconnectedSequenceJob: CompletableJob? = null

    private var restartSequenceScope: CoroutineScope? = null
    private var restartSequenceJob: CompletableJob? = null

    private var startLocationIdentifier: String = "undefined"
    
    private var autoStartEnabled: Boolean = false // Auto start enabled flag
    override fun isAutoStartEnabled(): Boolean = autoStartEnabled

    private var autoStartSequenceRunning: Boolean = false // Auto start sequence running flag
    override fun isAutoStartSequenceRunning(): Boolean = autoStartSequenceRunning

    
    private var _isAnalyticsEnabled: Boolean = true // Analytics enabled flag
    private var deviceInformation: DeviceInformation? = null // Device information
    private var visitTags: Map<String, String>? = null // Visit tags
    private var visitMetaData: Map<String, String>? = null // Visit metadata
    var visitSettings: VisitSettings? = null // Visit settings
    
    private var timeConfig: AutoStartController.TimeConfig = AutoStartController.TimeConfig() // Time config

    private var currentPowerState: PowerStateReceiver.PowerState = PowerStateReceiver.PowerState.UNKNOWN

    init { // Init block
        EventBus.getDefault().register(this) // Register event bus
    }

    override fun enable( // Enable method
        startLocationIdentifier: String,
        deviceInformation: DeviceInformation,
        isAnalyticsEnabled: Boolean,
        visitTags: Map<String, String>?,
        visitMetaData: Map<String, String>?,
        visitSettings: VisitSettings?,
        timeConfig: AutoStartController.TimeConfig
    ) {
        TT2Log.d("$TAG onEnable") // Log enable
        this.startLocationIdentifier = startLocationIdentifier // Set start location
        this.deviceInformation = deviceInformation // Set device info
        this._isAnalyticsEnabled = isAnalyticsEnabled // Set analytics enabled
        this.visitTags = visitTags // Set visit tags
        this.visitMetaData = visitMetaData // Set metadata
        this.visitSettings = visitSettings // Set settings
        this.timeConfig = timeConfig // Set time config

        this.autoStartEnabled = true // Set enabled true

        // Power may already be connected when auto start is enabled; no new event would arrive, so
        // the connected sequence is started here from the last known state.
        if (currentPowerState == PowerStateReceiver.PowerState.CONNECTED) { // If connected
            onPowerState(currentPowerState) // Trigger power state logic
        }
    }

    override fun disable() { // Disable method
        TT2Log.d("$TAG onDisable") // Log disable
        // Visit settings, the start location and the time config are kept, while device
        // information, tags and metadata are cleared; a later disconnected sequence then uses the
        // device fallback and null tags.
        autoStartEnabled = false // Set enabled false
        deviceInformation = null // Clear device info
        visitTags = null // Clear tags
        visitMetaData = null // Clear metadata
        
        stopRestartSequence() // Stop restart
        stopOnConnectedSequence() // Stop on connected
        stopOnDisconnectedSequence() // Stop on disconnected
    }

    private fun stopOnConnectedSequence() { // Stop on connected sequence
        onConnectedSequenceJob?.cancel(CancellationException("TT2 On Connected sequence stopped")) // Cancel job
    }

    private fun stopOnDisconnectedSequence() { // Stop on disconnected sequence
        onDisconnectedSequenceJob?.cancel(CancellationException("TT2 On Disconnected sequence stopped")) // Cancel job
    }

    private fun stopRestartSequence() { // Stop restart sequence
        // The flag is cleared as well as the job cancelled, so a loop that is not cancelled in
        // time still exits at its next check.
        autoStartSequenceRunning = false // Set running false
        restartSequenceJob?.cancel(CancellationException("TT2 Auto Start sequence stopped")) // Cancel job
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // EventBus subscriber
    fun onPowerStateEvent(event: PositionKitOutputEvent.OnPowerState) { // Power state event handler
        TT2Log.d("$TAG on power event: ${event.state}") // Log event
        // Stored even while disabled, so a later enable can act on the current power state.
        currentPowerState = event.state // Update state
        onPowerState(event.state) // Handle state
    }

    private fun onPowerState(powerState: PowerStateReceiver.PowerState) { // Handle power state logic
        // While disabled, events only update the stored state and start no sequence.
        if (!autoStartEnabled) // Check if enabled
            return // Return if disabled

        when (powerState) { // Switch on state
            PowerStateReceiver.PowerState.CONNECTED -> { // Connected
                // The opposite sequence is cancelled first so that only one power sequence is
                // pending, and a repeated event restarts its own delay from zero.
                stopOnDisconnectedSequence() // Stop disconnect sequence
                stopOnConnectedSequence() // Stop existing connect sequence
                startOnConnectedSequence() // Start connect sequence
            }
            PowerStateReceiver.PowerState.DISCONNECTED -> { // Disconnected
                stopOnConnectedSequence() // Stop connect sequence
                stopOnDisconnectedSequence() // Stop existing disconnect sequence
                startOnDisconnectedSequence() // Start disconnect sequence
            }
            else -> {} // Other states
        }
    }

    private fun startOnConnectedSequence() { // Start connected sequence
        // A fresh job is made on each start because a cancelled job cannot launch new coroutines.
        onConnectedSequenceJob = SupervisorJob() // Create job
        onConnectedSequenceJob?.let { onConnectedSequenceScope = CoroutineScope(Dispatchers.IO + it) } // Create scope

        launchOnConnectedSequence() // Launch sequence
    }

    private fun launchOnConnectedSequence() { // Launch connected sequence logic
        val scope = onConnectedSequenceScope ?: return

        scope.launch {

            TT2Log.d("$TAG OnConnectedSequence: Starting sequence")

            // A disconnect during this delay cancels the job, so short power blips never stop
            // navigation or the visit.
            delay(timeConfig.onPowerConnectedDelay) // Wait delay

            TT2Log.d("$TAG OnConnectedSequence: executing sequence")

            try {
                TT2Log.d("$TAG OnConnectedSequence: executing stop navigation:")
                TT2.navigation.stop() // Stop navigation
            } catch (e: Exception) {
                TT2Log.w("$TAG OnConnectedSequence: executing stop navigation:", e)
            }

            // The fixed pauses of 500 ms and 1000 ms space the stop navigation, stop visit and
            // restart steps.
            delay(500) // Short delay

            try {
                TT2Log.d("$TAG OnConnectedSequence: executing stop visit:")
                TT2.analytics.stopCollectingHeatMapData() // Stop heatmap
                TT2.analytics.stopVisit() // Stop visit
            } catch (e: Exception) {
                TT2Log.w("$TAG OnConnectedSequence: executing stop visit:", e)
            }

            delay(1000) // Delay

            TT2Log.d("$TAG OnConnectedSequence: starting restart sequence")

            // Called from inside this coroutine: the restart loop gets its own job and scope, so
            // cancelling the connected job after this point does not stop the loop.
            startRestartSequence() // Start restart sequence

            TT2Log.d("$TAG OnConnectedSequence: execution done")
        }
    }

    private fun startOnDisconnectedSequence() { // Start disconnected sequence
        onDisconnectedSequenceJob = SupervisorJob() // Create job
        onDisconnectedSequenceJob?.let { onDisconnectedSequenceScope = CoroutineScope(Dispatchers.IO + it) } // Create scope

        launchOnDisconnectedSequence() // Launch sequence
    }

    private fun launchOnDisconnectedSequence() { // Launch disconnected sequence logic
        val scope = onDisconnectedSequenceScope ?: return

        scope.launch {
            try {
                // The disconnected sequence and each restart iteration share this mutex, so a
                // visit start never interleaves with a restart's stop visit / stop navigation /
                // sync position steps.
                mutex.lock() // Lock mutex
                try {
                    TT2Log.d("$TAG OnDisconnectedSequence: Starting sequence")

                    // Cancelling the job during this wait (power reconnected within the delay)
                    // skips the visit start entirely; the outer finally then logs the
                    // cancellation.
                    delay(timeConfig.onPowerDisconnectDelay) // Delay

                    TT2Log.d("$TAG OnDisconnectedSequence: executing sequence")
                    
                    TT2Log.d("$TAG OnDisconnectedSequence: stopping restart sequence")
                    // The restart loop is stopped before a visit starts, so the periodic stop
                    // visit cannot end the new visit. Clearing the running flag also ends a loop
                    // that is waiting between iterations, at the latest after its next delay.
                    stopRestartSequence() // Stop restart

                    delay(300) // Delay

                    if (_isAnalyticsEnabled) { // Check analytics
                        try {
                            TT2Log.d("$TAG OnDisconnectedSequence: starting visit")
                            TT2.analytics.startVisit(
                                deviceInformation ?: DeviceInformation("Android", Build.VERSION.RELEASE, "Unknown", Build.MODEL),
                                visitTags,
                                visitMetaData,
                                visitSettings
                            ) { error -> // Callback
                                if (error != null) {
                                    TT2Log.e("$TAG OnDisconnectedSequence: starting visit error:", error)
                                } else {
                                    TT2Log.d("$TAG OnDisconnectedSequence: visit started")
                                    // Heat map collection defaults to on when no visit settings are given
                                    val settings = visitSettings
                                    // Explicit settings decide heat map collection; only a null
                                    // settings object turns it on unconditionally.
                                    if (settings != null) {
                                        if (settings.collectPositionEvents) {
                                            TT2.analytics.startCollectingHeatMapData()
                                        }
                                    } else {
                                        TT2.analytics.startCollectingHeatMapData()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            TT2Log.w("$TAG OnDisconnectedSequence: failed to start visit", e)
                        }
                        TT2Log.d("$TAG OnDisconnectedSequence: execution done")
                    }
                } finally {
                    mutex.unlock() // Unlock mutex
                }
            } finally {
                // isActive is false here only when the coroutine was cancelled, not when it
                // finished normally.
                if (!isActive) {
                    TT2Log.w("$TAG OnDisconnectedSequence: Job was canceled")
                }
            }
        }
    }

    private fun startRestartSequence() { // Start restart sequence
        // Cancels any running loop first so at most one restart loop exists.
        stopRestartSequence() // Stop existing

        // Must be set before launch, or the loop condition would be false at once and no restart
        // would ever run.
        autoStartSequenceRunning = true // Set running

        restartSequenceJob = SupervisorJob() // Create job
        restartSequenceJob?.let { restartSequenceScope = CoroutineScope(Dispatchers.IO + it) } // Create scope

        launchRestartSequence() // Launch
    }

    private fun launchRestartSequence() { // Launch restart logic
        TT2Log.d("$TAG Restart Sequence: Starting sequence")
        val scope = restartSequenceScope ?: return

        scope.launch {
            try {
                // The loop checks the running flag only between iterations, so clearing it without
                // cancelling the job still lets one full iteration and its interval delay finish
                // first.
                while (autoStartSequenceRunning) { // Loop while running
                    // Held across the stop, stop and sync steps, including the 300 ms delay, so a
                    // disconnected sequence waits until a whole restart step is done.
                    mutex.lock() // Lock
                    try {
                        TT2Log.d("$TAG RestartSequence: executing restart")

                        try {
                            TT2Log.d("$TAG RestartSequence: executing stop visit")
                            TT2.analytics.stopVisit() // Stop visit
                        } catch (e: Exception) {
                            TT2Log.w("$TAG RestartSequence: executing stop visit:", e)
                        }

                        try {
                            TT2Log.d("$TAG RestartSequence: executing stop navigation")
                            TT2.navigation.stop() // Stop navigation
                        } catch (e: Exception) {
                            TT2Log.w("$TAG RestartSequence: executing stop navigation:", e)
                        }

                        delay(300) // Delay

                        try {
                            TT2Log.d("$TAG RestartSequence: executing sync position: $startLocationIdentifier")
                            TT2.navigation.syncPosition(startLocationIdentifier) { syncPositionResult ->
                                 TT2Log.d("$TAG RestartSequence: Sync position result: $syncPositionResult")
                            }
                        } catch (e: Exception) {
                            TT2Log.w("$TAG RestartSequence: executing sync position:", e)
                        }
                    } finally {
                        // Unlocked in finally so cancellation during the inner delay cannot leave
                        // the mutex held and block the disconnected sequence forever.
                        mutex.unlock() // Unlock
                    }

                    // Runs outside the lock so the disconnected sequence can take the mutex during
                    // the wait between restarts.
                    delay(timeConfig.restartTimeInterval) // Delay interval
                }
            } finally {
                if (!isActive) {
                    TT2Log.w("$TAG RestartSequence: Job was canceled")
                }
            }
        }
    }

    override fun onDestroy() { // On Destroy
        TT2Log.d("$TAG onDestroy") // Log destroy
        // Cancels all sequences before the references are dropped, so no coroutine keeps running
        // without a way to reach it.
        disable() // Disable first
        onConnectedSequenceJob = null // Clear job
        onConnectedSequenceScope = null // Clear scope
        onDisconnectedSequenceJob = null
        onDisconnectedSequenceScope = null
        restartSequenceJob = null
        restartSequenceScope = null
        // Unregistering throws if this object is not registered, for example when onDestroy runs
        // twice.
        try {
            EventBus.getDefault().unregister(this@InternalAutoStartControllerImpl) // Unregister EventBus
        } catch (e: Exception) {
            TT2Log.w("$TAG onDestroy error ", e)
        }
    }
}
