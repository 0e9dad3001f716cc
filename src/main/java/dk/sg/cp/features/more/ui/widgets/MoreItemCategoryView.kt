/*
 * A list row that shows a category title. It binds the text into the category holder using the
 * category layout.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class MoreItemCategoryView(val text: String) : AbstractFlexibleItem<MoreItemCategoryViewHolder>() {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: MoreItemCategoryViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.set(text)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): MoreItemCategoryViewHolder {
        return MoreItemCategoryViewHolder(view, adapter)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if ((other !is MoreItemCategoryView)) return false
        // Two category rows are equal when their text matches, so rows for the same category
        // compare as equal.
        return this.text == other.text
    }

    override fun getLayoutRes(): Int {
        return R.layout.more_menu_category_item
    }

}
