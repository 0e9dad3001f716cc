/*
 * Fills one product row of a receipt from its ProductItem: name, quantity, price, barcode and
 * deposit line, with a distinct background for refunded products. Each view is looked up once per
 * holder. On every bind, set rewrites each text and visibility, so a recycled holder shows nothing
 * left from an earlier row.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.kt.util.CompatDeprected
import dk.telvetro.scanandgo.kt.util.crossOut
import dk.telvetro.scanandgo.kt.util.formatMoneyAmount
import dk.telvetro.scanandgo.kt.util.removeCrossOut
import dk.telvetro.scanandgo.lib.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

import org.jetbrains.anko.setBackgroundColorResource

class ReceiptItemViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
    ReceiptViewHolder(view, adapter, false) {

    private val viewReceiptRowRoot = itemView.findViewById<View>(R.id.viewReceiptRowRoot)
    private val textItemName = itemView.findViewById<TextView>(R.id.textItemName)
    private val textItemQty = itemView.findViewById<TextView>(R.id.textItemQty)
    private val textItemAmount = itemView.findViewById<TextView>(R.id.textItemAmount)
    private val textEan = itemView.findViewById<TextView>(R.id.textEan)
    private val textPantAmount = itemView.findViewById<TextView>(R.id.textPantAmount)
    private val textItemAmountDiscount = itemView.findViewById<TextView>(R.id.textItemAmountDiscount)

    override fun set(item: ReceiptListItem) {
        val receiptItem = item.receiptItem
        // A null product gets the normal colour, because only an explicit true from isRefunded
        // selects the refunded one.
        viewReceiptRowRoot.setBackgroundColorResource(if (receiptItem?.isRefunded() == true) R.color.rcpt_item_row_refunded else R.color.rcpt_item_row_normal)
        textItemName.text = CompatDeprected.fromHtml(receiptItem?.name ?: "")
        if (receiptItem?.isWeighted == true)
            // Weighted goods show the quantity with two decimals plus the weight unit, e.g. 1.234
            // becomes 1.23 followed by that unit string.
            textItemQty.text = "${String.format("%.2f", receiptItem.qtyAsFloat())} ${itemView.resources.getString(R.string.Scan_ProductWeight)}"
        else
            textItemQty.text = itemView.resources.getString(R.string.Common_QuantityMeasure, receiptItem?.paidQty)
        val withDiscount = receiptItem?.receiptWithDiscount ?: 0L
        textItemAmount.text = receiptItem?.let {it.receiptWithoutDiscount.formatMoneyAmount()}
        // The discount branch needs a positive discounted price below the full price. For example,
        // 2000 without and 1500 with shows 2000 struck out and 1500 beside it, while a discounted
        // price of 0 counts as no discount.
        if (withDiscount > 0L && withDiscount < receiptItem?.receiptWithoutDiscount ?: 0L) {
            textItemAmount.crossOut()
            textItemAmountDiscount.text = withDiscount.formatMoneyAmount()
            textItemAmount.visibility = View.VISIBLE
            textItemAmountDiscount.visibility = View.VISIBLE
        } else {
            // Without a discount, the full price field is hidden and un-struck and the second
            // field shows the full price, so that field always holds the amount actually charged.
            textItemAmount.removeCrossOut()
            textItemAmount.visibility = View.GONE
            textItemAmountDiscount.text = receiptItem?.let {it.receiptWithoutDiscount.formatMoneyAmount()}
        }
        textEan.text = receiptItem?.barcode
        val related = receiptItem?.related

        if (related?.isNotEmpty() == true) {
            // The deposit is the sum of the related items' totalPrice values, each converted to
            // Int before adding.
            var pantAmount = 0
            related.forEach {
                pantAmount += it.totalPrice.toInt()
            }
            textPantAmount.text = CompatDeprected.fromHtml("+${itemView.resources.getString(R.string.ProductPant)} ${pantAmount.formatMoneyAmount()}")
            textPantAmount.visibility = View.VISIBLE
        }
        else {
            textPantAmount.visibility = View.GONE
        }
    }
}
