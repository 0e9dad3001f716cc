/*
 * Tracks whether an external charger is connected and reports changes through the constructor's
 * callback. Construction registers the receiver for power connected and disconnected broadcasts.
 * It then reads the sticky battery status to seed the state, so the callback fires once during
 * construction as the state leaves UNKNOWN. Later broadcasts pass through onReceive into
 * setPowerState, which stores the new state and notifies only when it differs from the current
 * one.
 */
package se.daltaria.tt2.internal.positionKit.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

import se.daltaria.tt2.internal.core.common.utils.TT2Log

class PowerStateReceiver(
    context: Context,
    val onPowerStateChangeListener: (PowerState) -> Unit
) :
    BroadcastReceiver() {

    companion object {
        private const val TAG = "PowerStateReceiver"
    }

    /**
     * Starting at UNKNOWN guarantees that the seeding call in init counts as a change and reaches
     * the listener.
     */
    private var _powerState = PowerState.UNKNOWN

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the platform requires an explicit export flag for registerReceiver;
            // older versions use the two-argument overload.
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }

        setPowerState(if (isPowerConnected(context)) PowerState.CONNECTED else PowerState.DISCONNECTED)
    }

    val currentPowerState
        get() = _powerState

    /**
     * This is the only place that writes the state; a value equal to the current one is logged but
     * not forwarded.
     */
    private fun setPowerState(state: PowerState) {
        TT2Log.d("$TAG: set power state, before $_powerState after $state")
        if (_powerState != state) {
            _powerState = state
            onPowerStateChangeListener(_powerState)
        }
    }

    val filter: IntentFilter
        get() {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_POWER_CONNECTED)
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)

            return filter
        }

    /**
     * Passing a null receiver to registerReceiver returns the last sticky ACTION_BATTERY_CHANGED
     * intent without registering anything. Only status CHARGING or FULL counts as connected. A
     * null intent, or a missing extra read as -1, gives false.
     */
    fun isPowerConnected(context: Context): Boolean {
        // Get the sticky battery status intent
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { filter ->
            context.registerReceiver(null, filter)
        }

        // Charging or full means a charger is connected
        val status: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status != null && status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status != null && status == BatteryManager.BATTERY_STATUS_FULL
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED -> {
                TT2Log.d("${TAG} on Power Connected")

                if (_powerState != PowerState.CONNECTED) {
                    setPowerState(PowerState.CONNECTED)
                }
            }

            Intent.ACTION_POWER_DISCONNECTED -> {
                TT2Log.d("${TAG} on Power Disconnected")

                if (_powerState != PowerState.DISCONNECTED) {
                    setPowerState(PowerState.DISCONNECTED)
                }
            }
        }

    }

    enum class PowerState {
        CONNECTED,
        DISCONNECTED,
        UNKNOWN
    }

}
