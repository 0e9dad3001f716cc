/*
 * Context extension helpers that look up system services, read the battery percentage from the
 * last sticky battery broadcast, and run a fixed half-second vibration, choosing the vibrator
 * service by API level.
 */
package se.daltaria.tt2_domain.util.extensions

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater

internal fun Context.layoutInflater(): LayoutInflater {
    return LayoutInflater.from(this)
}

internal fun Context.sensorManager(): SensorManager =
    this.getSystemService(Context.SENSOR_SERVICE) as SensorManager

fun Context.getBatteryLevel(): Int {
    // Passing a null receiver for the sticky battery broadcast registers nothing and only returns
    // the last such Intent, or null if there is none.
    val batteryStatus: Intent? =
        IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            this.registerReceiver(null, ifilter)
        }
    val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
    val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

    // -1 means the level is unknown; otherwise the level becomes a percentage, e.g. level 45 with
    // scale 50 gives 4500 / 50 = 90.
    return if (level == -1 || scale == -1) {
        -1
    } else {
        (level * 100) / scale
    }
}

fun Context.vibrate() {
    // Android 12 (S) and later reach the default vibrator through VibratorManager, and older
    // versions use the direct Vibrator service; both run a 500 ms one-shot effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
            ?.defaultVibrator
            ?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
