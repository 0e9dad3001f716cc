/*
 * Grid variant of the product item. It fixes the display mode to GRID, returns its own view type
 * and layout, creates the grid holder and turns off swiping. Equality and hashing still come from
 * the wrapped shopping item.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.features.shoppinglist.v2.ShoppingListDisplayMode
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ProductItemViewGridMode(shoppingItem: CPShoppingListItem, productInfo: ProductInfo?)
    : ProductItemView(shoppingItem, productInfo, ShoppingListDisplayMode.GRID) {

    override fun hashCode() : Int {
        return shoppingItem.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ProductItemViewHolderGridMode {
        return ProductItemViewHolderGridMode(view, adapter)
    }

    override fun getItemViewType() : Int {
        return ViewTypes.ITEM_GRID.ordinal
    }

    override fun getLayoutRes():Int {
        return R.layout.shopping_list_item_grid
    }

    /**
     * This turns off the swiping that the base item allows for every entry.
     */
    override fun isSwipeable(): Boolean {
        return false
    }

}
