package dk.sg.cp.api.sag

/**
 * Enumeration for the type
 * of an offer. Possible
 * values are: <c>Personalized</c>,
 * <c>Membership</c>, <c>Punchcard</c>,
 * <c>Reward</c> and <c>GiftCard</c>
 */
enum class OfferType constructor(val value: String) {
    /**
     * The value string is kept apart from the constant name, so GIFT_CARD maps to "GiftCard"
     * rather than its own name.
     */
    PERSONALIZED("Personalized"),
    MEMBERSHIP("Membership"),
    PUNCHCARD("Punchcard"),
    REWARD("Reward"),
    GIFT_CARD("GiftCard")
}
