/*
 * Binds the totals section at the end of a receipt list from the item's basket. It fills subtotal,
 * deposit, VAT and total amounts through FormatUtils.formatMoneyAmount. It then shows the digital
 * refund row and the refund rows only when the basket has those amounts. Null amounts count as
 * zero in every visibility check, and every toggled row is set both ways on each bind.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.kt.util.FormatUtils
import dk.telvetro.scanandgo.kt.util.setVisible
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ReceiptTotalsViewHolder(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
) : ReceiptViewHolder(view, adapter, false) {

    override fun set(item: ReceiptListItem) {

        // Nulls become 0 here for the visibility checks only; the text below reads the basket
        // fields again.
        val subtotal = item.basket.subtotalBasketPrice ?: 0
        val digitalRefundAmount = item.basket.digitalRefundAmountApplied ?: 0

        // Shown only when both amounts are positive. For example, subtotal 10000 with refund 500
        // shows the row, while refund 0 hides it.
        itemView.findViewById<View>(R.id.subtotalRow).setVisible(subtotal > 0 && digitalRefundAmount > 0)
        val textSubTotalAmount = itemView.findViewById<TextView>(R.id.textSubTotalAmount)
        // Falls back to totalPrice when no subtotal is present, even though the row is then
        // hidden.
        textSubTotalAmount.text = FormatUtils.formatMoneyAmount(item.basket.subtotalBasketPrice ?: item.basket.totalPrice)
        val textPantAmount = itemView.findViewById<TextView>(R.id.textPantAmount)
        textPantAmount.text = FormatUtils.formatMoneyAmount(item.basket.computeMortgageAmount())
        val textVat = itemView.findViewById<TextView>(R.id.textVATmount)
        textVat.text = FormatUtils.formatMoneyAmount(item.basket.getDisplayTax())
        val textTotalAmount = itemView.findViewById<TextView>(R.id.textTotalAmount)
        textTotalAmount.text = FormatUtils.formatMoneyAmount(item.basket.totalPrice)

        val refundAmount = itemView.findViewById<TextView>(R.id.textRefundAmount)
        val refundTotal = itemView.findViewById<TextView>(R.id.textTotalAfterRefund)
        val textRefunded = itemView.findViewById<TextView>(R.id.textRefunded)
        val textIncludingRefunds = itemView.findViewById<TextView>(R.id.textTotalIncRefund)
        val textDigitalRefundAmount = itemView.findViewById<TextView>(R.id.textDigitalRefundAmount)
        itemView.findViewById<View>(R.id.digitalRefundRow).setVisible(digitalRefundAmount > 0)

        if (digitalRefundAmount > 0) {
            // Displayed as a negative amount: an applied refund of 500 is formatted from -500. The
            // text is only set when the row is visible.
            textDigitalRefundAmount.text =
                FormatUtils.formatMoneyAmount(-(item.basket.digitalRefundAmountApplied ?: 0))
        }


        // Visibility is set in both branches because a recycled holder may still show rows from an
        // earlier binding.
        if (item.basket.hasRefundItems()) {

            refundAmount.visibility = View.VISIBLE
            refundTotal.visibility = View.VISIBLE
            textRefunded.visibility = View.VISIBLE
            textIncludingRefunds.visibility = View.VISIBLE

            refundAmount.text =
                FormatUtils.formatMoneyAmount(item.basket.computeTotalRefundAmount())
            refundTotal.text =
                FormatUtils.formatMoneyAmount(item.basket.computeTotalIncludingRefund())

        } else {

            refundAmount.visibility = View.GONE
            refundTotal.visibility = View.GONE
            textRefunded.visibility = View.GONE
            textIncludingRefunds.visibility = View.GONE

        }
    }
}
