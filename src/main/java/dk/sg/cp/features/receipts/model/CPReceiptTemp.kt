/*
 * Groups a banner image URL, receipt headers and refund notifications, all defaulting to null.
 */
package dk.sg.cp.features.receipts.model

data class CPReceiptTemp(var bannerImageUrl: String? = null,
                         var receiptsList: List<CPReceiptHeader>? = null,
                         var refundNotifications: List<CPReceiptNotification>? = null)
