/*
 * Screen that extends the sunset screen and, on every resume, restyles the status bar. After
 * super.onResume and a 100 ms pause on the main thread, it swaps the translucent status bar for a
 * solid black one.
 */
package dk.sg.cp.features.common.ui

import android.graphics.Color
import android.view.WindowManager

import dk.telvetro.scanandgo.kt.screen.sunset.SAGSunsetScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CPSAGSunsetScreen : SAGSunsetScreen() {
    override fun onResume() {
        super.onResume()

        GlobalScope.launch (Dispatchers.Main) {
            // Because of the pause, these flags are set after any window changes made during
            // super.onResume.
            delay(100)
            try {
                this@CPSAGSunsetScreen.window.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
                    // and FLAG_TRANSLUCENT_STATUS cleared, so both flag changes come before the
                    // colour.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                this@CPSAGSunsetScreen.window?.statusBarColor = Color.BLACK
            } catch (e: Throwable) {
                // Failures while styling the status bar are ignored
            }
        }
    }
}
