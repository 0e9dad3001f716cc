/*
 * Describes one refund line item with its article, price as text and number, quantity, tax, and
 * owning receipt and store.
 */
package dk.sg.cp.features.receipts.model

/**
 * Every parameter has a default, so a no-argument constructor exists; type defaults to "action"
 * and qtyInSalesUnit to one.
 */
data class CPRefundItem(      var articleDescription: String? = "",
                              var salesPriceTxt: String? = "",
                              var articleNumber: Long? = 0,
                              var salesPrice: Double? = 0.0,
                              var type: String? = "action",
                              var header: String? = "",
                              var receiptId: String? = "",
                              var storeId: Int? = 0,
                              var sequenceNumber: Int? = 0,
                              var qtyInSalesUnit: Float? = 1f,
                              var ean: String? = "",
                              var taxAmount: Float? = 0.0f)
