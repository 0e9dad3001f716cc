package dk.sg.cp.features.catalogs.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal leaflet list: initialSpace before the first and after the last
 * leaflet, space between two leaflets.
 */
class CatalogSpacesItemDecoration(private val initialSpace: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) initialSpace else space
        outRect.right = if (position == state.itemCount - 1) initialSpace else 0
    }
}
