package dk.sg.cp.helpers

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the height of the soft keyboard of an activity (0 when hidden) to its listeners,
 * measured as the part of the window below the visible frame.
 * Listens only between onResume and onPause.
 */
class KeyboardHeightProvider(private val activity: Activity) {

    interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    private val listeners = mutableListOf<KeyboardListener>()
    private var lastHeight = -1
    private val rootView: View get() = activity.window.decorView

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        // What the navigation bar covers is no keyboard: less than 15 % of the window counts as 0.
        val covered = rootView.height - visible.bottom
        val height = if (covered < rootView.height * 0.15) 0 else covered
        if (height != lastHeight) {
            lastHeight = height
            listeners.forEach { it.onHeightChanged(height) }
        }
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        listeners.add(listener)
    }

    fun onResume() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun onPause() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
