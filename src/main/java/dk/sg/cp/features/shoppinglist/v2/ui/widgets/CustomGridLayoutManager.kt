/*
 * A grid layout manager whose span lookup asks the shopping list adapter for the view type at each
 * position.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CustomGridLayoutManager(val adapter: ShoppingListAdapter, context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    init {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Grid products and dummy cells take one span and every other type takes two; with a
            // span count of 2, products sit two per row while categories fill a whole row.
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                return if (viewType == ViewTypes.ITEM_GRID.ordinal || viewType == ViewTypes.DUMMY.ordinal) {
                    1
                } else {
                    2
                }
            }
        }
    }
}
