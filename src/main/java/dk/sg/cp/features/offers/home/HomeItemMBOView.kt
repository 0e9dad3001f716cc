/*
 * Wraps one HomeItem as a row for the FlexibleAdapter: it supplies the home_item_mbo layout and
 * creates a HomeItemMBOViewHolder, passing it the item on every bind.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemMBOView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemMBOViewHolder>() {
    /**
     * Rows compare equal exactly when their HomeItems do, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is HomeItemMBOView) {
            homeItem == other.homeItem
        } else {
            false
        }
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemMBOViewHolder {
        return HomeItemMBOViewHolder(view, adapter)
    }

    /**
     * Position and payloads are ignored, and a null holder is skipped.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeItemMBOViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.set(homeItem)
    }

    override fun hashCode(): Int =
        homeItem.hashCode()


    override fun getLayoutRes(): Int =
        R.layout.home_item_mbo
}
