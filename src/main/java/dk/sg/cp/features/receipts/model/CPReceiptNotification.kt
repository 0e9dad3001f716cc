/*
 * Mutable data holder pairing an item id with an article description.
 */
package dk.sg.cp.features.receipts.model

data class CPReceiptNotification(var itemId: String? = "",
                            var articleDescription: String? = "")
