/*
 * Wraps one shopping list entry and its optional product details as a FlexibleAdapter item. The
 * display mode given at construction picks the short or full row layout and its view type. Binding
 * hands both objects to the holder's set. Equality and hashing use only the wrapped shopping item.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.features.shoppinglist.v2.ShoppingListDisplayMode
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

open class ProductItemView(
        val shoppingItem: CPShoppingListItem,
        var productInfo: ProductInfo?,
        private val currentDisplayMode: ShoppingListDisplayMode)
    : AbstractFlexibleItem<ProductItemViewHolder>() {

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ProductItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
        holder.set(shoppingItem, productInfo)
    }

    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        // Comparing runtime classes keeps a grid-mode instance from equaling a base instance that
        // wraps the same item.
        if(other?.javaClass != javaClass) return false
        other as ProductItemView
        return shoppingItem == other.shoppingItem
    }

    override fun hashCode() : Int {
        return shoppingItem.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ProductItemViewHolder {
        return ProductItemViewHolder(view, adapter)
    }

    override fun getItemViewType() : Int {
        // The view type has to follow the layout choice, so a short-row holder is never reused for
        // a full row.
        return if(currentDisplayMode == ShoppingListDisplayMode.SHORT) ViewTypes.ITEM_SHORT.ordinal else ViewTypes.ITEM.ordinal
    }

    override fun getLayoutRes():Int {
        return if(currentDisplayMode == ShoppingListDisplayMode.SHORT) R.layout.shopping_list_item_short else R.layout.shopping_list_item
    }

    override fun isSwipeable(): Boolean {
        return true
    }

    override fun isDraggable(): Boolean {
        return !shoppingItem.checked
    }
}
