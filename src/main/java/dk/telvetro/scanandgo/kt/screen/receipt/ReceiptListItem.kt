/*
 * One row of the receipt list, carrying its row type, the basket it belongs to and, for product
 * rows, the product. The type decides the layout and the holder class, and binding hands the whole
 * item to the holder's set.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class ReceiptListItem(val type: ReceiptListItemType, val basket: ShoppingCart, val receiptItem: ProductItem? = null) : AbstractFlexibleItem<ReceiptViewHolder>() {

    /**
     * Rows count as equal when they share a basket id, type and product; any other object is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ReceiptListItem) return false
        return basket.basketId == other.basket.basketId && type == other.type && receiptItem == other.receiptItem
    }

    /**
     * Built from the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + basket.basketId.hashCode()
        // A row without a product adds 0, so the header and totals rows of one basket differ in
        // hash only by their type.
        result = 31 * result + (receiptItem?.hashCode() ?: 0)
        return result
    }

    override fun getLayoutRes(): Int = type.layout()

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ReceiptViewHolder = type.holder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ReceiptViewHolder, position: Int, payloads: MutableList<Any?>?) {
        // Position and payloads are ignored, so every bind is a full rebind through set.
        holder.set(this)
    }
}
