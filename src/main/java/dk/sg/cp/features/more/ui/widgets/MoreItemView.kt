/*
 * Wraps one CPMenuItem as a list item: createViewHolder makes a MoreItemViewHolder, bindViewHolder
 * fills it and routes row clicks to the MoreAdapter's onItemClickListener, and the last flag
 * chooses between two row layouts.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.api.CPMenuItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import org.jetbrains.anko.sdk27.coroutines.onClick

class MoreItemView(val menuItem: CPMenuItem): AbstractFlexibleItem<MoreItemViewHolder>() {

    /**
     * When true, getLayoutRes returns more_menu_item_last instead of more_menu_item; the flag is
     * read each time the layout is asked for.
     */
    var last = false

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MoreItemViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // The click handler is set on every bind, replacing any handler left by an item bound
        // earlier to this recycled holder; the cast throws if the adapter is not a MoreAdapter.
        holder?.itemView?.onClick {
            val moreAdapter = adapter as MoreAdapter
            moreAdapter.onItemClickListener(menuItem)
        }
        holder?.set(menuItem)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): MoreItemViewHolder {
        return MoreItemViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        if(last){
            return R.layout.more_menu_item_last
        }else {
            return R.layout.more_menu_item
        }
    }

    /**
     * Two items are equal when their menu items are equal; anything else is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if(other is MoreItemView){
            return this.menuItem == other.menuItem
        } else {
            return false
        }
    }

    fun getLinkKey() = menuItem.linkKey
}
