/*
 * Wraps one HomeItem as the leaflet row for the FlexibleAdapter: it supplies the home_item_leaflet
 * layout, creates a HomeItemLeafletViewHolder and passes the item to it on each bind.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemLeafletView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemLeafletViewHolder>() {

    /**
     * Equality depends only on the wrapped HomeItem and agrees with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is HomeItemLeafletView) {
            homeItem == other.homeItem
        } else {
            false
        }
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemLeafletViewHolder {
        return HomeItemLeafletViewHolder(view, adapter)
    }

    /**
     * Position and payloads are ignored, so any bind reruns set() in full, and a null holder does
     * nothing.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeItemLeafletViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.set(homeItem)
    }

    override fun hashCode(): Int =
        homeItem.hashCode()


    override fun getLayoutRes(): Int =
        R.layout.home_item_leaflet

}
