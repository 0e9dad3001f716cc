/*
 * Converts a card result into a linked card model, replacing a null name with "" and null expiry
 * month or year with 0.
 */
package dk.sg.cp.api

import dk.sg.cp.features.cards.model.CPLinkedCard

fun CPUserCardResult.toClubSallingCardModel(): CPLinkedCard {
    // The other fields are passed through as they are, with no fallback.
    return CPLinkedCard(
        id = id,
        pan = cardNumber,
        name = name ?: "",
        expiryMonth = expiryMonth ?: 0,
        expiryYear = expiryYear ?: 0,
        cardTypeId = cardTypeId,
        exp = validUntil,
        blacklisted = blacklisted,
        cardHolderName = cardHolderName,
        cardStatus = cardStatus,
        source = source,
        sgpId = sgpId,
    )
}
