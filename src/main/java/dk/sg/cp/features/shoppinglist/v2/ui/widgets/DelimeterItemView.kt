/*
 * Represents a header row in a FlexibleAdapter list that shows one name string and cannot be
 * swiped or dragged. The item inflates the delimiter layout, builds a
 * CategoryDelimeterItemViewHolder and binds it by passing the name to its set method. Equality and
 * hash both depend only on the name, so two delimiters with the same text count as the same item.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class DelimeterItemView(private val name: String) : AbstractFlexibleItem<CategoryDelimeterItemViewHolder>() {

    override fun getItemViewType(): Int {
        // The ordinal of ViewTypes.DELIMETER keeps this row type apart from other types in the
        // same adapter, so reordering that enum changes the value.
        return ViewTypes.DELIMETER.ordinal
    }

    override fun getLayoutRes(): Int {
        return R.layout.shopping_list_category_delimeter_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CategoryDelimeterItemViewHolder {
        return CategoryDelimeterItemViewHolder(view, adapter, false)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: CategoryDelimeterItemViewHolder, position: Int, payloads: List<Any?>?) {
        holder.set(name)
    }

    override fun isSwipeable(): Boolean {
        return false
    }

    override fun isDraggable(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a
        // DelimeterItemView.
        if (javaClass != other?.javaClass) return false

        other as DelimeterItemView

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
