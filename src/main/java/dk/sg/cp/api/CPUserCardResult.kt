/*
 * Holds one card's details in mutable fields; only id lacks a default, so every construction must
 * supply it.
 */
package dk.sg.cp.api

data class CPUserCardResult(
    var id: String,
    var name: String? = "",
    var cardNumber: String = "",
    var expiryMonth: Int? = null,
    var expiryYear: Int? = null,
    var cardTypeId: Int = 0,
    var cardHolderName: String = "",
    var validUntil: String? = "",
    var blacklisted: Boolean = false,
    var source: CardSource? = null,
    var sgpId: String? = null,
    var isMigrated: Boolean = false,
    var cardStatus: String = ""
)
