/*
 * A receipt group's title, savings text and receipts; receipts default to null.
 */
package dk.sg.cp.features.receipts.model

data class CPReceiptHeader (
        var key: Long = 0,
        var groupTitle: String?      = "",
        var groupSavingsTxt: String? = "",
        var receipts: List<CPReceipt>? = null
)
