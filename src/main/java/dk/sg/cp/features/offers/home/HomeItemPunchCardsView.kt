/*
 * Flexible-adapter item that wraps a HomeItem, inflates home_item_punch_cards and creates a
 * HomeItemPunchCardsViewHolder, which it binds by handing over the item. Equality and hash both
 * come only from homeItem, so two wrappers around equal items count as the same entry.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemPunchCardsView(val homeItem: HomeItem) :
    AbstractFlexibleItem<HomeItemPunchCardsViewHolder>() {

    override fun equals(other: Any?): Boolean {
        if (other != null && other is HomeItemPunchCardsView) {
            return homeItem == other.homeItem
        }
        return false
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HomeItemPunchCardsViewHolder {
        return HomeItemPunchCardsViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: HomeItemPunchCardsViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // A null holder is ignored; position and payloads are unused, so every bind is a full set.
        holder?.set(homeItem)
    }

    /**
     * Derived from homeItem alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_punch_cards
    }
}
