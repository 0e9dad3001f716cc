/*
 * Wraps one FacetInfo as a filter grid row. The item inflates the filter item layout and binds by
 * handing the facet to FilterViewHolder.set. That holder both reads the facet's selected flag and
 * writes it back.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class FilterView(private val facetInfo: FacetInfo) : AbstractFlexibleItem<FilterViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.shopping_list_filter_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): FilterViewHolder {
        return FilterViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: FilterViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.set(facetInfo)
    }

    override fun equals(other: Any?): Boolean {
        // Items match by facet key alone, so a FilterView rebuilt from a facet with the same key
        // compares equal to the old one.
        return facetInfo.key == (other as FilterView).facetInfo.key
    }
}
