package se.daltaria.tt2_domain.model.central.shelves

/**
 * Represents a Shelf Tier which belongs to a [Shelf]. Links to [Shelf] via [shelfId].
 */

class ShelfTier(
    var id: Long,
    var externalId: Long,
    var shelfPosition: Int,
    var shelfId: Long
) {
    /**
     * Secondary constructor for tiers without an external id; externalId is always set to 0.
     */
    constructor(
        id: Long,
        shelfPosition: Int,
        shelfId: Long
    ): this(id, 0, shelfPosition, shelfId)

    /**
     * Multi-line dump of all four fields; trimIndent strips the shared leading whitespace.
     */
    override fun toString(): String {
        return """
        id: $id
        externalId = $externalId
        shelfPosition = $shelfPosition
        shelfId = $shelfId
    """.trimIndent()
    }
}
