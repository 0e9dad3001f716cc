package dk.sg.cp.extensions

import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

fun NestedScrollView.onScrollStateChanged(startDelay: Long = 100, stopDelay: Long = 400, listener: (scrolling: Boolean) -> Unit) {
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.postDelayed({ listener(false) }, stopDelay)
            MotionEvent.ACTION_SCROLL, MotionEvent.ACTION_MOVE -> handler.postDelayed({ listener(true) }, startDelay)
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls; this
        // listener only observes touches.
        return@setOnTouchListener false
    }
}
