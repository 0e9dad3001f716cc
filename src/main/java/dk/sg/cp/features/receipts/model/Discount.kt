package dk.sg.cp.features.receipts.model

/**
 * One discount on a receipt line, as the receipt shows it: its name and its amount text.
 */
data class Discount(
    val name: String? = "",
    val value: String? = ""
)
