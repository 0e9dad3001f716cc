/*
 * Draws white rounded card backgrounds behind RecyclerView rows, so consecutive items look like
 * one grouped panel. Subclasses classify each adapter item as top, bottom, middle or flat top.
 * onDraw asks these checks for every visible child and picks a shape: a top item gets rounded
 * upper corners, a bottom item gets rounded lower corners and a shadow, an item that is both gets
 * all four, and middle or flat-top items get a plain rectangle. Each shape is inset horizontally
 * by getPadding and extended below the view by the divider height, so adjacent rows join without a
 * gap. The RecyclerView's adapter must be a FlexibleAdapter.
 */
package dk.sg.cp.components

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter

abstract class BgDecorator : RecyclerView.ItemDecoration() {
    abstract fun isTop(item: Any?): Boolean
    abstract fun isFlatTop(item: Any?): Boolean
    abstract fun isBottom(item: Any?): Boolean
    abstract fun isMiddle(item: Any?): Boolean

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Resources are only read when there are rows to draw.
        if (parent.childCount > 0) {
            val radius = parent.resources.getDimensionPixelSize(R.dimen.area_corner_radius)
            val padding = getPadding(parent.resources)
            val delimeterHeight = parent.resources.getDimensionPixelSize(R.dimen.divider_height)

            // The cast throws if the adapter is not a FlexibleAdapter.
            val adapter = parent.adapter as FlexibleAdapter<*>

            // One Paint is shared by all rows, so every branch sets its own shadow layer.
            // Otherwise a bottom row's shadow would carry over into the rows drawn after it.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = ContextCompat.getColor(parent.context, R.color.white)
            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                val model = adapter.getItem(position)

                // Order matters: an item that is both top and bottom must match the first branch,
                // or it would be drawn with only its upper corners rounded. An item matching none
                // of the four checks gets no background.
                when {
                    isTop(model) && isBottom(model) -> drawTopAndBottom(c, paint, view, radius, padding, delimeterHeight)
                    isTop(model) -> drawTop(c, paint, view, radius, padding, delimeterHeight)
                    isBottom(model) -> drawBottom(c, paint, view, radius, padding, delimeterHeight)
                    isMiddle(model) || isFlatTop(model) -> {
                        paint.setShadowLayer(0f, 0f, 0f, ContextCompat.getColor(parent.context, R.color.white))
                        // The rectangle extends delimeterHeight below the view to cover the
                        // divider gap before the next row.
                        c.drawRect(view.left.toFloat() + padding, view.top.toFloat(), view.right.toFloat() - padding, view.bottom.toFloat() + delimeterHeight, paint)
                    }
                }
            }
        }
        super.onDraw(c, parent, state)
    }

    /**
     * This is the horizontal inset from the view's edges, and subclasses may override it. The
     * BrandingUtil language-picker flag selects which dimension is used.
     */
    protected open fun getPadding(resources: Resources): Int {
        return  resources.getDimensionPixelSize(if (BrandingUtil.isShowLangPicker) R.dimen.punch_card else R.dimen.default_left_right_margin)
    }


    /**
     * The outline starts below the top-left corner and rounds both upper corners. It then runs
     * straight down past the view's bottom by the divider height, across, and back up to close.
     */
    private fun drawTop(c: Canvas, paint: Paint, view: View, radius: Int, padding: Int, delimeterHeight: Int) {
        val path = Path()
        val left = view.left.toFloat() + padding
        val right = view.right.toFloat() - padding
        val delimeter = view.bottom.toFloat() + delimeterHeight
        drawTopArc(path, left, view, radius, right)

        path.lineTo(right, delimeter)
        path.lineTo(left, delimeter)
        path.lineTo(left, view.top.toFloat() + radius)
        path.close()
        paint.setShadowLayer(0f, 0f, 0f, ContextCompat.getColor(view.context, R.color.white))
        c.drawPath(path, paint)
    }

    private fun drawBottom(c: Canvas, paint: Paint, view: View, radius: Int, padding: Int, delimeterHeight: Int) {
        val path = Path()
        val left = view.left.toFloat() + padding
        val right = view.right.toFloat() - padding
        val delimeter = view.bottom.toFloat() + delimeterHeight
        path.moveTo(left, view.top.toFloat())
        path.lineTo(right, view.top.toFloat())
        path.lineTo(right, delimeter - radius)

        drawBottomArc(path, right, radius, delimeter, left, view)
        path.close()

        // Only the bottom shape casts a shadow, offset 10 pixels downward, so a group shows a
        // single shadow at its lower edge.
        paint.setShadowLayer(view.resources.getDimensionPixelSize(R.dimen.elevation).toFloat(), 0f, 10.toFloat(), ContextCompat.getColor(view.context, R.color.shadow))
        c.drawPath(path, paint)
    }

    private fun drawTopAndBottom(c: Canvas, paint: Paint, view: View, radius: Int, padding: Int, delimeterHeight: Int) {
        val path = Path()
        val left = view.left.toFloat() + padding
        val right = view.right.toFloat() - padding
        val delimeter = view.bottom.toFloat() + delimeterHeight

        drawTopArc(path, left, view, radius, right)

        // The right edge stops one radius above the extended bottom so the lower-right arc can
        // begin there.
        path.lineTo(right, delimeter - radius)
        drawBottomArc(path, right, radius, delimeter, left, view)
        path.lineTo(left, view.top.toFloat() + radius)
        path.close()
        paint.setShadowLayer(0f, 0f, 0f, ContextCompat.getColor(view.context, R.color.white))
        c.drawPath(path, paint)
    }


    /**
     * Each arc is drawn in a square of side 2*radius. The sweep from 180 to 270 degrees is the
     * top-left quarter, and from 270 to 360 degrees the top-right quarter. Example: with left 16,
     * top 100 and radius 8, the first arc sits in (16,100)-(32,116) and runs from (16,108) to
     * (24,100).
     */
    private fun drawTopArc(path: Path, left: Float, view: View, radius: Int, right: Float) {
        path.moveTo(left, view.top.toFloat() + radius)
        path.arcTo(left, view.top.toFloat(), left + radius * 2, view.top.toFloat() + radius * 2, 180F, 90F, false)
        path.lineTo(right - radius, view.top.toFloat())
        path.arcTo(right - radius * 2, view.top.toFloat(), right, view.top.toFloat() + radius * 2, 270F, 90F, false)
    }

    /**
     * The bottom-right corner sweeps from 0 to 90 degrees and the bottom-left from 90 to 180. Both
     * arcs sit in squares whose lower edge is delimeter, the view bottom plus the divider height.
     */
    private fun drawBottomArc(path: Path, right: Float, radius: Int, delimeter: Float, left: Float, view: View) {
        path.arcTo(right - radius * 2, delimeter - radius * 2, right, delimeter, 0F, 90F, false)
        path.lineTo(left - radius, delimeter)

        path.arcTo(left, delimeter - radius * 2, left + radius * 2, delimeter, 90F, 90F, false)
        path.lineTo(left, view.top.toFloat())
    }
}
