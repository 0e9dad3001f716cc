/*
 * Holds one linked payment card's details; only id is required, and every other property defaults
 * to empty, zero, false or null.
 */
package dk.sg.cp.features.cards.model

import dk.sg.cp.api.CardSource

data class CPLinkedCard(
    var id: String,
    var name:String = "",
    var pan: String = "",
    var expiryMonth: Int = 0,
    var expiryYear: Int = 0,
    var cardTypeId: Int = 0,
    var exp : String? = "",
    var blacklisted: Boolean = false,
    var cardHolderName: String = "",
    var cardStatus: String = "",

    var source: CardSource? = null,
    var sgpId: String? = null,
    var isMigrated: Boolean = false
)
