/*
 * Wraps a HomeItem as the FlexibleAdapter entry for the seasonal image row. Equality and hash come
 * from the wrapped item, so wrappers of equal items count as one entry. Binding calls the holder's
 * set, which reads the image from app config and not from this item.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemSeasonalImageView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemSeasonImageViewHolder>() {

    override fun equals(other: Any?): Boolean {
        // Null and any other type fall through to false, since the is check rejects both.
        if (other != null && other is HomeItemSeasonalImageView) {
            return homeItem == other.homeItem
        }
        return false
    }

    override fun hashCode(): Int {
        return this.homeItem.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_item_season_image
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ):HomeItemSeasonImageViewHolder {
        return HomeItemSeasonImageViewHolder(view, adapter)
    }

    /**
     * Position and payloads are not used, so every bind reloads the full image.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: HomeItemSeasonImageViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {

        holder?.set()
    }
}
