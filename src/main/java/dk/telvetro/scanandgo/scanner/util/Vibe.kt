/*
 * Vibrates the device once at default amplitude, either for a given duration (500 ms by default)
 * or for a fixed 500 ms on error.
 */
package dk.telvetro.scanandgo.scanner.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object Vibe {
    fun vibe(context: Context, duration: Long = 500L) {
        vibrate(context, duration)
    }

    fun vibeError(context: Context) {
        vibrate(context, 500L)
    }

    /**
     * VibrationEffect.createOneShot exists from API level 26.
     */
    private fun vibrate(context: Context, duration: Long) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
            VibrationEffect.createOneShot(
                duration,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }
}
