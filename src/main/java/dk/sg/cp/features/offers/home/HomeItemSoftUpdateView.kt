/*
 * Wraps a HomeItem as the FlexibleAdapter entry for the soft update row. Equality and hash both
 * come from the wrapped HomeItem, so two wrappers of equal items count as one entry. The row's
 * layout and holder are fixed, and the item itself is never passed to the holder.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemSoftUpdateView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemSoftUpdateViewHolder>() {

    override fun equals(other: Any?): Boolean {
        // Only another HomeItemSoftUpdateView can be equal; null and other types return false.
        if (other != null && other is HomeItemSoftUpdateView) {
            return homeItem == other.homeItem
        }
        return false
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_soft_update
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
    : HomeItemSoftUpdateViewHolder {
        return HomeItemSoftUpdateViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: HomeItemSoftUpdateViewHolder?,
        position: Int,
        payloads: MutableList<Any>) {

        // The holder's set takes no arguments, so position and payloads play no part, and a null
        // holder skips binding.
        holder?.set()
    }
}
