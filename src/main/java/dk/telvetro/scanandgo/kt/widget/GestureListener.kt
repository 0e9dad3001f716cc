package dk.telvetro.scanandgo.kt.widget

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Turns flings into four swipe directions on an OnSwipeListener. The larger of the horizontal and
 * vertical movement picks the axis, and a swipe fires only when both distance and speed on that
 * axis exceed 100.
 */
class GestureListener(val listener: OnSwipeListener) : GestureDetector.SimpleOnGestureListener() {
    private val SWIPE_THRESHOLD = 100
    private val SWIPE_VELOCITY_THRESHOLD = 100
    /**
     * Returning true claims the down event, so the detector keeps tracking the gesture and can
     * later call onFling.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        var result = false
        // Without a start event, no distance can be measured, so the fling is ignored.
        if (e1 == null) {
            return false
        }
        try {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            // For example, moving 150 right and 40 down at a horizontal speed of 300 chooses the
            // horizontal axis and calls swipeRight; moving 90 right falls short of the distance
            // threshold and fires nothing.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        listener.swipeRight()
                    } else {
                        listener.swipeLeft()
                    }
                    result = true
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    listener.swipeBottom()
                } else {
                    listener.swipeTop()
                }
                result = true
            }
        } catch (exception: Exception) {
        }
        // True only when a swipe callback ran; an exception thrown by a callback is swallowed and
        // the method returns false.
        return result
    }
}
