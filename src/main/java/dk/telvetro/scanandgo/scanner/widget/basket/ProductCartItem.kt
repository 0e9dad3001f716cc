/*
 * Wraps one ScanItem as an expandable basket row bound to ProductViewHolder, with one
 * ControlCartItem child built from the same product. No expansion state is stored here: isExpanded
 * reads product.selected. setExpanded only reports a requested change through expandItemListener,
 * so updating selected is up to the listener. Equality rests on product.listId alone, so items
 * with the same listId count as the same row.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.model.ScanItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFlexible

class ProductCartItem(
    val product: ScanItem,
    val expandItemListener: (ScanItem, Boolean) -> Unit
) :
    AbstractFlexibleItem<ProductViewHolder>(),
    IExpandable<ProductViewHolder, ControlCartItem> {

    override fun getLayoutRes(): Int = R.layout.view_scan_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ProductViewHolder {
        return ProductViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: ProductViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.set(product)
    }

    /**
     * Built once per item, so getSubItems returns the same list and child object on every call.
     */
    private val subitems: List<ControlCartItem> = listOf(ControlCartItem(product))

    override fun getSubItems(): List<ControlCartItem> {
        return subitems
    }

    override fun getItemViewType(): Int {
        return 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val item = other as ProductCartItem

        if (product.listId != item.product.listId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.listId.hashCode()
        // itemViewType is always 1, so the hash still depends only on listId, which keeps it
        // consistent with equals.
        result = 31 * result + itemViewType
        return result
    }

    override fun isExpanded(): Boolean {
        return product.selected
    }

    override fun setExpanded(expanded: Boolean) {
        // For example, with selected false a request for true calls the listener with (product,
        // true). Repeating the current state does nothing.
        if (product.selected != expanded) {
            expandItemListener(product, expanded)
        }
    }

    override fun isSwipeable(): Boolean = true
    override fun getExpansionLevel(): Int = 0
}
