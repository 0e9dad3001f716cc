/*
 * A view touch listener passes every touch event to a GestureDetector built around a
 * GestureListener that holds the swipe listener. onTouch returns the detector's answer, or false
 * if it throws.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class OnSwipeTouchListener(ctx: Context, listener: OnSwipeListener) : View.OnTouchListener {

    private val gestureDetector: GestureDetector

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return try {
            gestureDetector.onTouchEvent(event)
        } catch (ignore: Throwable) {
            false
        }

    }

    init {

        gestureDetector = GestureDetector(ctx, GestureListener(listener))
    }
}
