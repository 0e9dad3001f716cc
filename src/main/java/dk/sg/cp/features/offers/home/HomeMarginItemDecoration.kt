/*
 * Sets the vertical spacing of home list rows. The first and last rows get a larger gap and the
 * rest get the standard gap, while a seasonal image at the top sits flush with the list's top
 * edge.
 */
package dk.sg.cp.features.offers.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.R

class HomeMarginItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Both gaps are read once from the application resources and truncated to whole pixels.
     */
    private val firstAndLast = App.self.resources.getDimension(R.dimen.home_item_gap_first_and_last).toInt()
    private val itemMargin = App.self.resources.getDimension(R.dimen.home_item_gap_other).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val totalItemCount = parent?.adapter?.itemCount ?: 0
        val itemAdapterPosition = parent.getChildAdapterPosition(view)
        val viewHolder = parent.getChildViewHolder(view)
        val isSeasonImageView = (viewHolder is HomeItemSeasonImageViewHolder)

        // Example: a seasonal image at position 0 gets top 0, and a seasonal image at position 1
        // gets firstAndLast. Any other row gets firstAndLast at position 0 and itemMargin
        // elsewhere.
        outRect.top = when {
            isSeasonImageView && itemAdapterPosition == 0 -> 0
            isSeasonImageView && itemAdapterPosition == 1 -> firstAndLast
            else -> if (itemAdapterPosition == 0) firstAndLast else itemMargin
        }
        outRect.left = 0
        outRect.right = 0
        // With 5 rows, only position 4 gets the larger bottom gap.
        outRect.bottom = if (itemAdapterPosition == totalItemCount - 1) firstAndLast else itemMargin
    }
}
