/*
 * Forwards screen-off, screen-on and user-present broadcasts to the listener as ScreenState values
 * and keeps no state of its own. Every broadcast yields one callback, repeats included, and other
 * actions are ignored.
 */
package se.daltaria.tt2.internal.positionKit.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import se.daltaria.tt2.internal.core.common.utils.TT2Log

class ScreenStateReceiver(private val listener: (ScreenState) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                TT2Log.d("ScreenStateReceiver, Screen locked (off)")
                listener(ScreenState.SCREEN_OFF)
            }

            Intent.ACTION_SCREEN_ON -> {
                TT2Log.d("ScreenStateReceiver, Screen turned on")
                listener(ScreenState.SCREEN_ON)
            }

            Intent.ACTION_USER_PRESENT -> {
                TT2Log.d("ScreenStateReceiver, Screen unlocked and user present")
                listener(ScreenState.USER_PRESENT)
            }
        }
    }

    /**
     * SCREEN_ON and USER_PRESENT are separate broadcasts, so one wake followed by an unlock can
     * produce both values.
     */
    enum class ScreenState {
        SCREEN_OFF,
        SCREEN_ON,
        USER_PRESENT
    }
}
