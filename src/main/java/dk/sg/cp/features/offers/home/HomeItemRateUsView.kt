/*
 * Wraps a HomeItem as the FlexibleAdapter entry for the rate-us prompt. Equality and hash both
 * come from the wrapped HomeItem, so wrappers of equal items count as one entry. Binding calls the
 * holder's set, which takes nothing from the item.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemRateUsView (val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemRateUsViewHolder>() {
    override fun equals(other: Any?): Boolean {
        // The is check also fails on null, so null and every other type return false.
        if (other != null && other is HomeItemRateUsView) {
            return homeItem == other.homeItem
        }
        return false
    }

    /**
     * Hashes the same field that equals compares, so equal wrappers get equal hashes.
     */
    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_rate_us
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):
            HomeItemRateUsViewHolder {
        return HomeItemRateUsViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                holder: HomeItemRateUsViewHolder?,
                                position: Int,
                                payloads: MutableList<Any>) {
        // Position and payloads are ignored, and a null holder skips binding.
        holder?.set()
    }
}
