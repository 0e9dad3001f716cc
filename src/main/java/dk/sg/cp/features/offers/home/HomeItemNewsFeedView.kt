/*
 * Wraps a HomeItem as a FlexibleAdapter list item for the news-feed row, creating a
 * HomeItemNewsFeedViewHolder and calling its set() with the wrapped item on each bind.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemNewsFeedView(val homeItem: HomeItem) :
        AbstractFlexibleItem<HomeItemNewsFeedViewHolder>() {

    /**
     * Equality and hashCode both use only homeItem, keeping them consistent so equal wrappers hash
     * alike in adapter lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeItemNewsFeedView) return homeItem == other.homeItem
        return false
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HomeItemNewsFeedViewHolder {
        return HomeItemNewsFeedViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder?>?>,
        holder: HomeItemNewsFeedViewHolder?,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Position and payloads are ignored, so every bind is a full rebind, and a null holder is
        // skipped.
        holder?.set(homeItem)
    }

    override fun hashCode(): Int {
        return homeItem.hashCode()
    }
    override fun getLayoutRes() =
        R.layout.home_item_news_feed
}
