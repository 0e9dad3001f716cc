/*
 * Wraps a shopping list category as a FlexibleAdapter item that renders through
 * CategoryItemViewHolder with the category layout. Equality and hash code depend only on the
 * category, so two items holding equal categories count as the same item. The row can be neither
 * dragged nor swiped.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class CategoryItemView(val category: CPShoppingListCategory): AbstractFlexibleItem<CategoryItemViewHolder>() {
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: CategoryItemViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.set(category)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps a subclass instance from ever equaling a plain
        // CategoryItemView.
        if (javaClass != other?.javaClass) return false

        other as CategoryItemView

        return category == other.category
    }

    override fun hashCode(): Int {
        return category.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CategoryItemViewHolder {
        return CategoryItemViewHolder(view, adapter)
    }

    /**
     * Uses the CATEGORY ordinal, which CustomGridLayoutManager gives a span of 2 because it is
     * neither ITEM_GRID nor DUMMY.
     */
    override fun getItemViewType(): Int = ViewTypes.CATEGORY.ordinal

    override fun getLayoutRes(): Int = R.layout.shopping_list_category_item

    override fun isDraggable(): Boolean = false

    override fun isSwipeable(): Boolean = false
}
