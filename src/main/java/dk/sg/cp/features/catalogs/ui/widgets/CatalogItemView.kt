/*
 * Wraps one PublicationV2 as a FlexibleAdapter item. The adapter inflates catalog_list_item,
 * builds a CatalogItemViewHolder for it, and on each bind hands the publication to the holder's
 * set method, which fills the views.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class CatalogItemView(val publication: PublicationV2) : AbstractFlexibleItem<CatalogItemViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.catalog_list_item
    }

    override fun createViewHolder(view: View,
                                  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
            = CatalogItemViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                holder: CatalogItemViewHolder, position: Int, payloads: MutableList<Any>?) {

        holder.set(publication)
    }

    override fun equals(other: Any?): Boolean {
        return publication == other
    }

    override fun hashCode(): Int {
        // The hash comes from the publication's string form, so two items whose publications print
        // the same text get the same hash.
        return publication.toString().hashCode()
    }
}
