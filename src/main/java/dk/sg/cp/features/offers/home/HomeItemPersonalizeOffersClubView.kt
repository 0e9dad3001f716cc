/*
 * Turns a HomeItem into a FlexibleAdapter entry laid out with home_item_personalize_offers_club;
 * unlike the no-card and not-logged-in entries, its bind hands the wrapped item itself to the
 * holder's set.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemPersonalizeOffersClubView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemPersonalizeOffersClubViewHolder>() {

    override fun equals(other: Any?): Boolean {
        // Two entries are equal only when both are this type and wrap equal items, and hashCode
        // uses homeItem as well, so equal entries hash alike.
        if (other != null && other is HomeItemPersonalizeOffersClubView)
            return homeItem == other.homeItem

        return false
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemPersonalizeOffersClubViewHolder {
        return HomeItemPersonalizeOffersClubViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeItemPersonalizeOffersClubViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // Position and payloads are unused, so every bind passes the whole item and a null holder
        // is skipped.
        holder?.set(homeItem)
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_personalize_offers_club
    }
}
