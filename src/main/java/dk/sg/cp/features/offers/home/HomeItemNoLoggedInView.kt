/*
 * Makes a HomeItem a FlexibleAdapter entry laid out with home_item_no_logged_in, creating a
 * HomeItemNoLoggedInViewHolder for it and calling that holder's set on each bind without using the
 * item's data.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemNoLoggedInView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemNoLoggedInViewHolder>() {

    override fun equals(other: Any?): Boolean {
        // Matches only another HomeItemNoLoggedInView with an equal homeItem, and hashCode uses
        // that same field, keeping equal entries in the same hash.
        if (other != null && other is HomeItemNoLoggedInView)
            return homeItem == other.homeItem

        return false
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemNoLoggedInViewHolder {
        return HomeItemNoLoggedInViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeItemNoLoggedInViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // Nothing is bound when the holder is null.
        holder?.set()
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_no_logged_in
    }
}
