/*
 * Holds the name TextView of one reorder row and fills it from a category when the row is bound.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class RerankViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

    private val name: TextView = itemView.findViewById(R.id.name)

    fun set(category: CPShoppingListCategory) {
        name.text = category.categoryname
        // The name text becomes the drag handle. This is set again on each bind, because a holder
        // can be reused for another category.
        setDragHandleView(name)
    }

}
