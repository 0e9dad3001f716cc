/*
 * Lists the kinds of receipt row and maps each one to its layout resource and view holder class.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.lib.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

enum class ReceiptListItemType {

    Header,
    Item,
    MembershipVoucherAmountItem,
    Totals,
    TransactionDetails;

    /**
     * Both when expressions are exhaustive with no else branch, so a new constant fails to compile
     * until it gets a layout here and a holder below.
     */
    fun layout(): Int = when (this) {
        Header -> R.layout.view_receipt_header
        Totals -> R.layout.view_receipt_total
        MembershipVoucherAmountItem -> R.layout.view_receipt_membership_voucher_amount_item
        Item -> R.layout.view_receipt_detail
        TransactionDetails -> R.layout.view_receipt_barcode
    }

    fun holder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ReceiptViewHolder = when(this) {
        Header -> ReceiptHeaderViewHolder(view, adapter)
        Totals -> ReceiptTotalsViewHolder(view, adapter)
        MembershipVoucherAmountItem -> MembershipVoucherAmountViewHolder(view, adapter)
        Item -> ReceiptItemViewHolder(view, adapter)
        // TransactionDetails rows use the barcode layout and holder, which
        // ReceiptList.updateDetails looks for.
        TransactionDetails -> ReceiptBarcodeViewHolder(view, adapter)
    }
}
