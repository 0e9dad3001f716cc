/*
 * Reserves and paints a one-pixel divider under list rows. getItemOffsets adds one pixel of bottom
 * space to each row that isDividerNeeded accepts. onDraw paints a line into that same space for
 * every attached child that passes the same test. Both methods must ask the same question so that
 * each line lands in space reserved for it.
 */
package dk.sg.cp.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R

/**
 * A one-pixel line under each row of a list; subclasses choose the rows with isDividerNeeded. By
 * default every row but the last gets one.
 */
open class BottomLineItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.item_delimeter)
        strokeWidth = 1f
    }

    /**
     * pos is the adapter position and childCount is the adapter's item count (state.itemCount),
     * not the number of attached views; with 5 items, rows 0 to 3 get a line and row 4 does not.
     */
    open fun isDividerNeeded(view: View, pos: Int, childCount: Int, recyclerView: RecyclerView): Boolean =
        pos < childCount - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos != RecyclerView.NO_POSITION && isDividerNeeded(view, pos, state.itemCount, parent)) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION || !isDividerNeeded(child, pos, state.itemCount, parent)) continue
            // With a stroke width of 1, centring the line half a pixel below the child fills
            // exactly the pixel row reserved by getItemOffsets.
            val y = child.bottom + 0.5f
            c.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
        }
    }
}
