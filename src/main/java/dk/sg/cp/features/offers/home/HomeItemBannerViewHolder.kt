/*
 * Binds a home-list row that shows a banner carousel. set() puts a translated title in place,
 * passes the item's banners to the carousel and attaches the pager indicator to it. It also sends
 * each banner click to the onBannerClick callback of the owning adapter. The adapter must be a
 * HomeListAdapter, or the cast in the click handler throws when a banner is tapped.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.banners.ui.widgets.BannersCarouselView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class HomeItemBannerViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

    private val tvBannersTitle: TextView = itemView.findViewById(R.id.tvBannersTitle)
    val viewBannerList: BannersCarouselView = itemView.findViewById(R.id.viewBannerList)
    private val indicator: ScrollingPagerIndicator = itemView.findViewById(R.id.indicator)

    fun set(homeItem: HomeItem) {
        val bannersList = homeItem.bannersList
        tvBannersTitle.setSimpleTranslation("S120_Title_Banners")
        viewBannerList.setData(bannersList)
        indicator.attachToRecyclerView(viewBannerList)
        // The handler is reassigned on every bind, so a recycled holder always reports clicks
        // through its current adapter.
        viewBannerList.onBannerClick = {
            (mAdapter as HomeListAdapter).onBannerClick.invoke(it)
        }
    }
}
