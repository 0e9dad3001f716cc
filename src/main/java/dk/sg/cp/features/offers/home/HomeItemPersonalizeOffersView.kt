/*
 * Wraps a HomeItem as a FlexibleAdapter item that inflates home_item_personalize_offers and binds
 * it through HomeItemPersonalizeOffersViewHolder.set. Equality and hashCode depend only on
 * homeItem, so two wrappers around equal items count as the same entry.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemPersonalizeOffersView(
    val homeItem: HomeItem
) : AbstractFlexibleItem<HomeItemPersonalizeOffersViewHolder>() {

    override fun equals(other: Any?): Boolean {
        if (other is HomeItemPersonalizeOffersView) {
            return homeItem == other.homeItem
        } else {
            return false
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HomeItemPersonalizeOffersViewHolder {
        return HomeItemPersonalizeOffersViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: HomeItemPersonalizeOffersViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // Payloads are ignored, so every bind fully refreshes the holder; a null holder binds
        // nothing.
        holder?.set(homeItem)
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_personalize_offers
    }

}
