/*
 * Binds the receipt row that shows the basket's membership voucher as a deduction. It reuses the
 * ordinary item-row layout, fills the name and amount, and hides the fields that do not apply to a
 * voucher.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.kt.util.FormatUtils
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import org.jetbrains.anko.setBackgroundColorResource

class MembershipVoucherAmountViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
        ReceiptViewHolder(view, adapter, false) {

    private val viewReceiptRowRoot = itemView.findViewById<View>(R.id.viewReceiptRowRoot)

    private val textItemName = itemView.findViewById<TextView>(R.id.textItemName)
    private val textItemQty = itemView.findViewById<TextView>(R.id.textItemQty)
    private val textItemAmount = itemView.findViewById<TextView>(R.id.textItemAmount)
    private val textEan = itemView.findViewById<TextView>(R.id.textEan)
    private val textPantAmount = itemView.findViewById<TextView>(R.id.textPantAmount)
    private val textItemAmountDiscount = itemView.findViewById<TextView>(R.id.textItemAmountDiscount)

    override fun set(item: ReceiptListItem) {

        // RecyclerView reuses row views, so the background is reset on every bind; otherwise a
        // color set by another row type could remain.
        viewReceiptRowRoot.setBackgroundColorResource(R.color.rcpt_item_row_normal)

        textItemName.text = itemView.resources.getString(R.string.ReceiptDetails_MembershipVoucherAmount)
        textItemQty.text = ""
        // ReceiptAdapter adds this row only when the voucher amount is above zero, so a minus sign
        // is put in front of a formatted positive amount.
        textItemAmount.text = "-${item.basket.membershipVoucherAmount?.let { FormatUtils.formatMoneyAmount(it) }}"

        // Called on every bind so a reused row never keeps another row's amount styling.
        FormatUtils.removeCrossOut(textItemAmount)

        textItemAmountDiscount.visibility = View.GONE
        textEan.visibility = View.GONE
        textPantAmount.visibility = View.GONE
    }
}
