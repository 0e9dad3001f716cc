/*
 * Holds a user profile response, including linked cards and newsletter settings, with a default
 * value for every field.
 */
package dk.sg.cp.api

data class CPUserProfileResult(
    var memberId: String = "",
    var tenantId: Int = 0,
    var id: String = "",
    var cards: List<CPUserCardResult> = emptyList(),
    var cardStatus: String = "",
    var gigyaId: String? = "",
    var membershipId: Long? = 0L,
    var newsletter: CPUserNewsLetter = CPUserNewsLetter(),
    var requireEmailVerification: Boolean? = null
) : CPBAseResponse() {
    /**
     * A blank id counts as new, so both "" and "   " give true.
     */
    val isNew: Boolean
        get() = id.isBlank()
}
