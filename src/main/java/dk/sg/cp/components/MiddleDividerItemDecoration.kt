/*
 * Draws grid dividers. getItemOffsets reserves width pixels to the right of and/or below a cell,
 * and onDraw fills exactly those strips, so both must apply the same position tests. The
 * orientation constant chooses which tests run: ALL runs both, VERTICAL only the right gap and
 * HORIZONTAL only the bottom gap. The span count is read from the GridLayoutManager on each call,
 * with one column for any other layout manager.
 */
package dk.sg.cp.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines between the cells of a grid only, none along its outer edges: vertical lines between
 * columns, horizontal lines between rows, or both (ALL).
 */
class MiddleDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * Divider thickness in pixels is the display density truncated to an integer, never less than
     * 1; for example, density 2.75 gives 2.
     */
    private val width = Math.max(1, context.resources.displayMetrics.density.toInt())
    private val paint = Paint()

    fun setDividerColor(color: Int) {
        paint.color = color
    }

    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        val spans = spanCount(parent)
        // A cell gets a right gap unless it is in the last column; with 3 spans, positions 0 and 1
        // of each row get one and position 2 does not.
        if (orientation != HORIZONTAL && pos % spans < spans - 1) outRect.right = width
        // A cell gets a bottom gap when a cell exists one row below it; with 3 spans and 7 items,
        // positions 0 to 3 get one and 4 to 6 do not.
        if (orientation != VERTICAL && pos + spans < state.itemCount) outRect.bottom = width
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val spans = spanCount(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION) continue
            if (orientation != HORIZONTAL && pos % spans < spans - 1) {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + width).toFloat(), child.bottom.toFloat(), paint)
            }
            if (orientation != VERTICAL && pos + spans < state.itemCount) {
                // The horizontal strip runs on to child.right + width, so it also covers the
                // corner where it meets the vertical strip.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + width).toFloat(), (child.bottom + width).toFloat(), paint)
            }
        }
    }

    companion object {
        const val ALL = 0
        const val VERTICAL = 1
        const val HORIZONTAL = 2
    }
}
