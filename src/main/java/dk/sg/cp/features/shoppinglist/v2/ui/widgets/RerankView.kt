/*
 * List item for one category, bound to a RerankViewHolder inflated from rerank_list_item and
 * marked draggable so the adapter lets it move.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class RerankView(val category: CPShoppingListCategory) : AbstractFlexibleItem<RerankViewHolder>() {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: RerankViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.set(category)
    }

    /**
     * Equality looks only at the category id, and hashCode matches it, so the adapter treats two
     * items with the same id as the same row even when name or order differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RerankView
        if (category.id != other.category.id) return false
        return true
    }

    override fun hashCode(): Int = category.id.hashCode()

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): RerankViewHolder = RerankViewHolder(view, adapter, false)

    override fun getLayoutRes(): Int = R.layout.rerank_list_item

    override fun isDraggable(): Boolean = true
}
