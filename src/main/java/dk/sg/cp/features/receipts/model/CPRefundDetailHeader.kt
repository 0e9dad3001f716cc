/*
 * Groups refund line items under a header, receipt id and store id; only receiptId is non-null.
 */
package dk.sg.cp.features.receipts.model

data class CPRefundDetailHeader(
         var header: String? = "",
         var receiptId: String = "",
         var lineItems: MutableList<CPRefundItem>? = null,
         var storeId: Int? = 0)
