/*
 * Adds spacing around each RecyclerView item: the same vertical gap above and below, a left gap
 * only on the first item, and a right gap that is swapped for a separate value on the last item.
 */
package features.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.R

class CarouselMarginItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * All four gaps are read from resources once, when the decoration is built, and cut down to
     * whole pixels by toInt.
     */
    val vert = App.self.resources.getDimension(R.dimen.itemsgap_vertical).toInt()
    val horFirst = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_first).toInt()
    val horLast = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_last).toInt()
    val hor = App.self.resources.getDimension(R.dimen.itemsgap_horizontal).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // A missing adapter counts as zero items, so no position can match the last-item check.
        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.top = vert
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) horFirst else 0
        // With 3 items, position 0 gets horFirst on the left and hor on the right, position 1 gets
        // 0 and hor, and position 2 gets 0 and horLast; a single item gets both horFirst and
        // horLast.
        outRect.right = if (parent.getChildAdapterPosition(view) == itemCount-1) horLast else hor
        outRect.bottom = vert
    }

}
