/*
 * Wraps a HomeItem as a FlexibleAdapter item for the gift-card row. It names the
 * home_item_gift_card layout, creates a HomeItemGiftCardViewHolder for it, and on bind passes its
 * HomeItem to that holder's set(). Equality and hash depend only on homeItem, so wrappers of equal
 * HomeItems are treated as one entry.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemGiftCardView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemGiftCardViewHolder>() {
    override fun equals(other: Any?): Boolean {
        // Only another gift-card wrapper can be equal; null or other item types give false.
        if (other != null && other is HomeItemGiftCardView) {
            return this.homeItem == other.homeItem
        }
        return false
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_gift_card
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemGiftCardViewHolder {
        return HomeItemGiftCardViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: HomeItemGiftCardViewHolder?, position: Int, payloads: MutableList<Any>) {
        // Binding does nothing when the holder is null.
        holder?.set(homeItem)
    }
}
