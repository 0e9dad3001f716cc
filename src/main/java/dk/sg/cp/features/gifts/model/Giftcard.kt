/*
 * Mutable gift card record whose defaults are empty text, balance 10.15, clipped true.
 */
package dk.sg.cp.features.gifts.model

data class Giftcard(
    var id: String? = "",
    var name: String? = "",
    var totalBalance: Double? = 10.15,
    var totalBalanceTxt: String? = "",
    var isClipped:Boolean = true
)
