/*
 * Adapts a HomeItem into a banner row for a FlexibleAdapter list. The adapter asks for the layout
 * and builds a HomeItemBannerViewHolder from the inflated view. It then binds the row by passing
 * the whole HomeItem to the holder. Identity comes only from the wrapped HomeItem.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemBannerView(val homeItem: HomeItem) :
    AbstractFlexibleItem<HomeItemBannerViewHolder>() {

    /**
     * Two wrappers are equal when their HomeItems are equal field by field, so a new wrapper
     * around equal content counts as the same row.
     */
    override fun equals(other: Any?): Boolean {
        if (other != null && other is HomeItemBannerView) {
            return homeItem == other.homeItem
        }
        return false
    }

    /**
     * Hashes the same HomeItem that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_banners
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HomeItemBannerViewHolder {
        return HomeItemBannerViewHolder(view = view, adapter = adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: HomeItemBannerViewHolder?,
        position: Int,
        payloads: List<Any>?
    ) {
        // Position and payloads are ignored, so every bind applies the full item; a null holder
        // makes this do nothing.
        holder?.set(homeItem = homeItem)
    }
}
