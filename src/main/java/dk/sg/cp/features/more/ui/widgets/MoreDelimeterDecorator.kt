package dk.sg.cp.features.more.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * A delimiter line under each row of a menu list, inset by leftRightPadding on both sides. Rows
 * whose item isLast get none, so a group ends without a line; by default every row gets one.
 */
open class MoreDelimeterDecorator(context: Context, private val leftRightPadding: Int) : RecyclerView.ItemDecoration() {
    private val delimeterHeight = context.resources.getDimensionPixelSize(R.dimen.delimeter_height)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.item_delimeter) }

    open fun isLast(item: Any?): Boolean = false

    private fun hasDelimeter(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val item = (parent.adapter as? FlexibleAdapter<*>)?.getItem(position)
        return !isLast(item)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDelimeter(view, parent)) outRect.bottom = delimeterHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (!hasDelimeter(view, parent)) continue
            c.drawRect(
                (view.left + leftRightPadding).toFloat(), view.bottom.toFloat(),
                (view.right - leftRightPadding).toFloat(), (view.bottom + delimeterHeight).toFloat(), paint
            )
        }
    }
}
