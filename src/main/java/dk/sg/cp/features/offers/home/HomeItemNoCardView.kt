/*
 * Wraps a HomeItem as a FlexibleAdapter entry drawn with the home_item_no_card layout; the adapter
 * builds a HomeItemNoCardViewHolder for it and each bind calls that holder's set, ignoring
 * position and payloads.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemNoCardView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemNoCardViewHolder>() {

    /**
     * Equality and hashCode both rest on homeItem alone, so two wrappers of equal items count as
     * one entry, while other item types never match.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is HomeItemNoCardView)
            return homeItem == other.homeItem

        return false
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemNoCardViewHolder {
        return HomeItemNoCardViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeItemNoCardViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // A null holder is skipped.
        holder?.set()
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_no_card
    }
}
