package dk.sg.cp.extensions

import android.view.MotionEvent
import androidx.core.os.HandlerCompat
import androidx.core.widget.NestedScrollView

fun NestedScrollView.onScrollStateChanged(startDelay: Long = 100, stopDelay: Long = 400, listener: (scrolling: Boolean) -> Unit) {
    val started = Runnable { listener(true) }
    val stopped = Runnable { listener(false) }
    setOnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.postDelayed(stopped, stopDelay)
            MotionEvent.ACTION_SCROLL, MotionEvent.ACTION_MOVE -> {
                // A drag started again before the stop report cancels it; one start report is
                // pending at a time.
                handler.removeCallbacks(stopped)
                if (!HandlerCompat.hasCallbacks(handler, started)) handler.postDelayed(started, startDelay)
            }
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls; this
        // listener only observes touches.
        return@setOnTouchListener false
    }
}
