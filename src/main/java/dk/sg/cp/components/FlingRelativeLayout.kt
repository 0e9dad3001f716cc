/*
 * RelativeLayout that feeds every touch event to a swipe gesture detector before normal dispatch
 * and records the vertical scroll offset of its first NestedScrollView child. The scroll listener
 * is attached on each layout pass. getChildScrollPosition returns the last recorded offset, which
 * is 0 before any scroll.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView

class FlingRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private var currentTop = 0
    /**
     * The lambda reads onSwipe each time it runs, so assigning onSwipe after construction still
     * takes effect.
     */
    val gestureDetector = GestureDetectorCompat(
        context, SwipeGestureListener(context, this, { onSwipe() }))

    var onSwipe: () -> Unit = {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored, so children still receive every event.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The listener is set again on every layout, so a scroll child added later is also
        // tracked, but only the first NestedScrollView child is.
        getChildScrollElement()?.setOnScrollChangeListener(listener)
    }

    protected fun getChildScrollElement(): NestedScrollView? {
        (0 until childCount).forEach {
            if (getChildAt(it) is NestedScrollView) {
                return getChildAt(it) as NestedScrollView
            }
        }
        return null
    }

    fun getChildScrollPosition(): Int {
        return currentTop
    }


    private val listener = NestedScrollView.OnScrollChangeListener { nSv, sX, sY, oX, oY ->
        currentTop = sY
    }
}
