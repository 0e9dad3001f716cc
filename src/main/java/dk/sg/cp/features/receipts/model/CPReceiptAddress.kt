/*
 * Holds a receipt's brand, street and city as nullable strings.
 */
package dk.sg.cp.features.receipts.model

data class CPReceiptAddress (
        var brand: String? = "",
        var street: String? = "",
        var city : String? = ""
)
