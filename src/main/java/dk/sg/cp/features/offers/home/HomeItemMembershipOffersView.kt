/*
 * Wraps a HomeItem as a FlexibleAdapter list item that inflates the membership-offers layout and
 * passes the item to its holder's set() on each bind.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemMembershipOffersView(val homeItem: HomeItem) :
        AbstractFlexibleItem<HomeItemMembershipOffersViewHolder>() {

    /**
     * Equality and hashCode both depend only on homeItem, so the adapter treats two wrappers
     * around equal HomeItems as the same entry.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeItemMembershipOffersView) return homeItem == other.homeItem
        return false
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HomeItemMembershipOffersViewHolder {
        return HomeItemMembershipOffersViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>,
        holder: HomeItemMembershipOffersViewHolder?,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Position and payloads are ignored, so even a partial update rebinds the whole row, and a
        // null holder is skipped.
        holder?.set(homeItem)
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }
    override fun getLayoutRes() =
        R.layout.home_item_membership_offers
}
