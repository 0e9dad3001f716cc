package dk.sg.cp.components

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Reports a downward fling over the layout while its scrolling content is at the top, the gesture
 * that closes a pulled-down detail screen.
 */
class SwipeGestureListener(
    context: Context,
    private val layout: FlingRelativeLayout,
    private val onSwipe: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {
    private val minDistance = ViewConfiguration.get(context).scaledTouchSlop * 4
    private val minVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 4

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val start = e1 ?: return false
        val dy = e2.y - start.y
        val dx = e2.x - start.x
        if (dy > minDistance && abs(dy) > abs(dx) && velocityY > minVelocity && layout.getChildScrollPosition() == 0) {
            onSwipe()
            return true
        }
        return false
    }
}
