/*
 * An item decoration reserves room for a divider drawable above and below RecyclerView rows and
 * paints it there. getItemOffsets asks the two open hooks whether a row gets a top or bottom line
 * and pads that side by the drawable's intrinsic height. onDraw asks the same hooks and draws the
 * drawable into those bands. By default both hooks answer true, so every row gets both lines, and
 * subclasses override them to drop some.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.lib.R

/**
 * Draws lines above/below items
 */
open class LineItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * The !! throws during construction if the drawable can't be loaded.
     */
    val divider: Drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.list_item_delimeter, null)!!
    /**
     * This scratch rect is refilled for each child while drawing.
     */
    val bounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawHorizontal(c, parent)
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The bounds include the offsets from getItemOffsets, so the divider lands in the band
            // reserved at the row's top or bottom edge.
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
            // Here the position passed is the child's index among attached children, while
            // getItemOffsets passes its layout position.
            if (isTopDividerNeeded(child, i, childCount, parent)) {
                divider.setBounds(
                    bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.top + divider.intrinsicHeight
                )
                divider.draw(canvas)
            }

            if (isBottomDividerNeeded(child, i, childCount, parent)) {
                divider.setBounds(
                    bounds.left,
                    bounds.bottom - divider.intrinsicHeight,
                    bounds.right,
                    bounds.bottom
                )
                divider.draw(canvas)
            }
        }

        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            0,
            if (isTopDividerNeeded(view, parent.getChildLayoutPosition(view), parent.childCount, parent)) divider.intrinsicHeight else 0,
            0,
            if (isBottomDividerNeeded(view, parent.getChildLayoutPosition(view), parent.childCount, parent)) divider.intrinsicHeight else 0
        )
    }

    protected open fun isTopDividerNeeded(view: View, position: Int, childCount: Int, recyclerView: RecyclerView) = true
    protected open fun isBottomDividerNeeded(view: View, position: Int, childCount: Int, recyclerView: RecyclerView) = true
}
