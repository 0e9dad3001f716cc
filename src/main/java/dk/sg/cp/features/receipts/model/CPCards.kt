/*
 * Mutable holder of a member's card results with tenant, timestamps and cardExpired; cards starts
 * null, not empty.
 */
package dk.sg.cp.features.receipts.model

import dk.sg.cp.api.CPUserCardResult

data class CPCards(
        var id: String? = "",
        var tenantId: Int? = 0,
        var memberId: String? = "",
        var cards: List<CPUserCardResult>? = null,
        var createdAt: String? = "",
        var updatedAt: String? = "",
        var cardExpired: Int? = 0
)
