/*
 * Builds the flat row list for one receipt and hands it to FlexibleAdapter.updateDataSet. The
 * order is: a header, one row per non-pending item, an optional voucher row, the totals and the
 * transaction details. The fragment assigns the two callback fields, and view holders call them.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart
import eu.davidea.flexibleadapter.FlexibleAdapter

class ReceiptAdapter : FlexibleAdapter<ReceiptListItem>(null, null, true) {

    /**
     * Both callbacks default to no-ops, so a click that comes before the fragment sets them does
     * nothing.
     */
    var requestBarcode: (ShoppingCart, Boolean) -> Unit = {_, _ -> }
    var refundItem: ((ProductItem, ShoppingCart) -> Unit) = {_, _ -> }

    fun setData(receipt: ShoppingCart) {
        val data = arrayListOf<ReceiptListItem>()
        data.add(ReceiptListItem(ReceiptListItemType.Header, receipt))
        receipt.getNotPendingItemsOnly().forEach {
            data.add(ReceiptListItem(ReceiptListItemType.Item, receipt, it))
        }

        // A null amount counts as 0, so the voucher row is added only for a positive value; 0 or
        // null adds nothing.
        if ((receipt.membershipVoucherAmount ?: 0L) > 0L) {
            data.add(ReceiptListItem(ReceiptListItemType.MembershipVoucherAmountItem, receipt))
        }

        data.add(ReceiptListItem(ReceiptListItemType.Totals, receipt))
        data.add(ReceiptListItem(ReceiptListItemType.TransactionDetails, receipt))
        updateDataSet(data)
    }
}
