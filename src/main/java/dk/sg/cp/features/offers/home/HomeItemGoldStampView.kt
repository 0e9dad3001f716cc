/*
 * Wraps one HomeItem as a gold stamp row for the FlexibleAdapter: it supplies the
 * home_item_gold_stamps layout, creates a HomeItemGoldStampViewHolder and passes the item to it on
 * each bind.
 */
package dk.sg.cp.features.offers.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class HomeItemGoldStampView(val homeItem: HomeItem) : AbstractFlexibleItem<HomeItemGoldStampViewHolder>() {

    /**
     * Two rows are equal exactly when their HomeItems are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is HomeItemGoldStampView) {
            homeItem == other.homeItem
        } else {
            false
        }
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HomeItemGoldStampViewHolder {
        return HomeItemGoldStampViewHolder(view, adapter)
    }

    /**
     * Position and payloads are ignored, so every bind reruns set(), and a null holder is skipped.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeItemGoldStampViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.set(homeItem)
    }

    override fun hashCode(): Int =
        homeItem.hashCode()


    override fun getLayoutRes(): Int =
        R.layout.home_item_gold_stamps

}
