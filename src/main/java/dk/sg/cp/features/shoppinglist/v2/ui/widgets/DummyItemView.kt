/*
 * Represents a placeholder row tied to an optional shopping list category. It inflates the dummy
 * layout and creates a DummyItemViewHolder whose set call does nothing. The row cannot be swiped
 * or dragged, and its identity rests only on the category id.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class DummyItemView(val category: CPShoppingListCategory?) : AbstractFlexibleItem<DummyItemViewHolder>() {

    override fun getItemViewType(): Int {
        return ViewTypes.DUMMY.ordinal
    }

    override fun getLayoutRes(): Int {
        return R.layout.shopping_list_item_dummy
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): DummyItemViewHolder {
        return DummyItemViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DummyItemViewHolder, position: Int, payloads: List<Any?>?) {
        holder.set()
    }

    override fun isSwipeable(): Boolean {
        return false
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DummyItemView

        // Safe calls make two items with a null category, or a null id, equal; distinct category
        // objects that share an id are also equal.
        if (category?.id != other.category?.id) return false

        return true
    }

    override fun hashCode(): Int {
        // For a null category this evaluates null.hashCode(), which Kotlin defines as 0, so it
        // stays consistent with equals.
        return category?.id.hashCode()
    }
}
