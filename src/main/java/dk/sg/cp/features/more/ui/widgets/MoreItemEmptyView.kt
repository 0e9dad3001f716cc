/*
 * A blank spacer row that binds nothing. It reuses the category holder with its own empty layout,
 * and any two instances compare as equal. The adapter places it at the list's end, and in place of
 * a profileDelete category header when the language picker is shown.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class MoreItemEmptyView  :
    AbstractFlexibleItem<MoreItemCategoryViewHolder>() {


    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: MoreItemCategoryViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {}

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): MoreItemCategoryViewHolder {
        return MoreItemCategoryViewHolder(view, adapter)
    }

    override fun equals(other: Any?): Boolean {
        return other is MoreItemEmptyView
    }

    override fun getLayoutRes(): Int {
        return R.layout.more_menu_empty_item
    }

}
