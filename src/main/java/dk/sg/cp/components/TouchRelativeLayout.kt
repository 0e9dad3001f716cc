/*
 * Relative layout that calls onTouch for each finger-down inside it, unless the touch lands on a
 * child listed in excludedIDs. Either way the event then goes on to normal dispatch, so children
 * still receive it.
 */
package dk.sg.cp.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

class TouchRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var onTouch: () -> Unit = {}
    var excludedIDs: List<Int> = emptyList()

    private val rect: Rect = Rect();
    private val arr = IntArray(2)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {

            excludedIDs.forEach { id ->
                findViewById<View>(id)?.let {
                    it.getLocationOnScreen(arr)
                    rect.set(arr[0],arr[1],arr[0]+it.width,arr[1]+it.height)

                    // Both sides use screen coordinates, since rawX and rawY are screen-relative;
                    // a hit on any excluded view skips onTouch.
                    if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        return super.dispatchTouchEvent(ev)
                    }
                }
            }

            onTouch()
        }

        return super.dispatchTouchEvent(ev)
    }

}
