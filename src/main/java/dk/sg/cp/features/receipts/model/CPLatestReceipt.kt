/*
 * Wraps one nullable receipt id, defaulting to an empty string.
 */
package dk.sg.cp.features.receipts.model

data class CPLatestReceipt(
        var latestReceiptId: String? = ""
)
