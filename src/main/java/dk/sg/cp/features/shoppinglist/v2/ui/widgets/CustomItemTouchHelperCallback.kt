/*
 * Extends FlexibleAdapter's touch helper callback to move a check icon and a shadow behind a
 * product row while it is being swiped. After the default drawing, onChildDraw reads the swipe
 * offset. For a positive offset it shifts views inside the holder's rear left view, otherwise the
 * icon inside the rear right view, by rewriting their margins and requesting layout. Only swipe
 * actions on ProductItemViewHolder instances with both rear views present are handled.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.R
import eu.davidea.flexibleadapter.helpers.ItemTouchHelperCallback

class CustomItemTouchHelperCallback(private val adapterCallback: ItemTouchHelperCallback.AdapterCallback) :
    ItemTouchHelperCallback(adapterCallback) {

    /**
     * Pixel margin read once from the app resources when the callback is built; it pads the icon's
     * start and end thresholds.
     */
    private val margin = App.self.resources.getDimensionPixelSize(R.dimen.sh_list_swipe_icon_margin)

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder is ProductItemViewHolder &&
            viewHolder.rearLeftView != null && viewHolder.rearRightView != null) {
            // A nonzero vertical offset takes precedence over the horizontal one, and an offset of
            // exactly zero falls to the right-view branch.
            var translation = if (dY != 0f) dY else dX
            if (translation > 0) {
                // move left swipe icon
                viewHolder.rearLeftView!!.findViewById<View>(R.id.imgCheck).run {
                    // The icon moves only while the offset is past its resting position plus the
                    // margin and before its center reaches the middle of the rear view; with
                    // leftSwipeIconPosition 40, margin 16, rear width 400 and icon width 48, that
                    // is any offset above 56 and below 240.
                    if (translation > viewHolder.leftSwipeIconPosition + margin &&
                        translation < viewHolder.rearLeftView!!.width / 2 + margin + this.width / 2) {
                        // animate icon
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        // The icon's left margin trails the finger, so at offset 120, with margin
                        // 16 and width 48, it becomes 56.
                        params.leftMargin = translation.toInt() - margin - this@run.width
                        layoutParams = params
                    }
                }

                val shadow = viewHolder.rearLeftView!!.findViewById<View>(R.id.shadow)
                shadow.run {
                    // Once past leftSwipeShadowPosition, the shadow's left margin keeps its right
                    // edge at the swipe offset.
                    if (translation > viewHolder.leftSwipeShadowPosition) {
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.leftMargin = translation.toInt() - this@run.width
                        layoutParams = params
                    }
                }

                // Margins changed through layoutParams only take effect after a new layout pass,
                // so these calls make the moved views show during the swipe.
                viewHolder.rearLeftView!!.invalidate()
                viewHolder.rearLeftView!!.requestLayout()
                shadow.forceLayout()
            } else {
                // Negated so the left-swipe offset is positive and the comparisons below work the
                // same way.
                translation = -translation
                // move right swipe icon
                viewHolder.rearRightView!!.findViewById<View>(R.id.imgCheck).run {
                    // The lower bound is measured from the right edge; with rear width 400,
                    // rightSwipeIconPosition 360 and margin 16, the icon starts moving once the
                    // offset passes 56.
                    if (translation > viewHolder.rearRightView!!.width - viewHolder.rightSwipeIconPosition + margin &&
                        translation < viewHolder.rearRightView!!.width / 2 + margin + this.width / 2) {
                        // animate icon
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        // Mirrors the left branch with the right margin, so at offset 120 with
                        // margin 16 and width 48, the right margin becomes 56.
                        params.rightMargin = translation.toInt() - margin - this@run.width
                        layoutParams = params
                        viewHolder.rearRightView!!.requestLayout()
                    }
                }
            }
        }
    }
}
