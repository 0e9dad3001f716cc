/*
 * Wraps one PublicationPageV2 as a list item with the catalog_page_item layout, and passes the
 * page to PageItemViewHolder.set on each bind to load its images.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elrilix.sdk.api.models.PublicationPageV2

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class PageItemView(val page: PublicationPageV2) : AbstractFlexibleItem<PageItemViewHolder>() {
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): PageItemViewHolder =
        PageItemViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: PageItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // Payloads are ignored, so every bind starts a fresh image load.
        holder.set(page)
    }

    override fun equals(other: Any?): Boolean {
        // Equality relies on PublicationPageV2's own equals.
        return other is PageItemView && page == other.page
    }

    override fun hashCode(): Int {
        // The hash uses only the thumb image value, or 0 when it is null, so pages with the same
        // thumb share a hash.
        return page.images.thumb?.hashCode() ?: 0
    }

    override fun getLayoutRes(): Int =
        R.layout.catalog_page_item

}
