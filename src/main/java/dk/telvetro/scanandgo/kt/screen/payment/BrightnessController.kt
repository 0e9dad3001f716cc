package dk.telvetro.scanandgo.kt.screen.payment

import android.app.Activity
import android.view.WindowManager

/**
 * Holds the brightness in effect before maximizing so it can be put back later.
 */
class BrightnessController(private val activity: Activity) {

    private var originalBrightness: Float? = null

    fun setBrightnessToMax() {
        val window = activity.window
        val layoutParams = window.attributes

        // Save the current brightness level
        originalBrightness = layoutParams.screenBrightness

        // Set brightness to maximum
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = layoutParams
    }

    fun restoreBrightness() {
        val window = activity.window
        val layoutParams = window.attributes

        // Restore the original brightness level or set to default if unknown
        layoutParams.screenBrightness = originalBrightness ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = layoutParams
    }
}
