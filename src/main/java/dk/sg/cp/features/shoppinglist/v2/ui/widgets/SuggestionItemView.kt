/*
 * Presents one ProductInfo as a FlexibleAdapter item that inflates shopping_list_suggestion_item,
 * creates a SuggestionItemViewHolder and binds the product through holder.set. Equality and hash
 * code both come from productInfo alone, so the adapter treats two items wrapping equal products
 * as the same item when it updates its data set.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class SuggestionItemView(val productInfo: ProductInfo) : AbstractFlexibleItem<SuggestionItemViewHolder>() {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SuggestionItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind is a full rebind.
        holder.set(productInfo)
    }

    override fun equals(other: Any?): Boolean {
        return productInfo == (other as SuggestionItemView).productInfo
    }

    override fun hashCode(): Int {
        return productInfo.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): SuggestionItemViewHolder =
        SuggestionItemViewHolder(view, adapter, false)

    override fun getLayoutRes() = R.layout.shopping_list_suggestion_item

}
