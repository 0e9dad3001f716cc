/*
 * Tells FlexibleAdapter's diff how basket rows map between an old and a new list. Product and
 * control rows count as the same row when their products share an id, and their contents match
 * only when the products are equal. Any two footer rows match on both checks, while rows of
 * different kinds never match.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class DiffCallback : FlexibleAdapter.DiffUtilCallback<AbstractFlexibleItem<*>>() {
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // A ProductCartItem and a ControlCartItem for the same product id are still different
        // rows, because only same-class pairs are compared.
        return if (oldItem is ProductCartItem && newItem is ProductCartItem)
            oldItem.product.id == newItem.product.id
        else if (oldItem is ControlCartItem && newItem is ControlCartItem)
            oldItem.product.id == newItem.product.id
        else oldItem is FooterCartItem && newItem is FooterCartItem
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return if (oldItem is ProductCartItem && newItem is ProductCartItem)
            // Relies on the product's equals, so any difference it detects marks the row as
            // changed while the row keeps its identity.
            oldItem.product == newItem.product
        else if (oldItem is ControlCartItem && newItem is ControlCartItem)
            oldItem.product == newItem.product
        else oldItem is FooterCartItem && newItem is FooterCartItem
    }
}
