/*
 * Models a shelf with a mutable placement, tiers, group membership and display flags, and derives
 * an ItemPosition and an outline from its fields. Identity rests on id alone, so two shelves with
 * the same id compare equal even when their other state differs.
 */
package se.daltaria.tt2_domain.model.central.shelves

/**
 * Represents a shelf.
 *
 */
class Shelf (
    val id: Long,
    var externalId: Long,
    val name: String?,
    var itemPositionX: Float,
    var itemPositionY: Float,
    val itemPositionOffsetX: Float,
    val itemPositionOffsetY: Float,
    val shelfGroupPosition: Int,
    var shelfTiers: List<ShelfTier> = emptyList(),
    var shelfGroupId: Long?,
    var direction: Direction?,
    val points: List<Vertex>?,
    var isVisible: Boolean = false,
    var isSelected: Boolean = false,
    var isMarked: Boolean = false

) {
    enum class Direction(private val code: Int) {
        NONE(0), UP(1), RIGHT(2), DOWN(3), LEFT(4);

        companion object {
            private val map = values().associateBy { it.code }

            /**
             * Looks up the constant by its numeric code, e.g. 2 gives RIGHT; a code outside 0 to 4
             * throws IllegalArgumentException.
             */
            fun fromCode(code: Int): Direction {
                return map[code] ?: throw IllegalArgumentException("No direction for code $code")
            }
        }
    }

    /**
     * Builds a new ItemPosition on each read with floorLevelId and id fixed at 0, so later changes
     * to itemPositionX or itemPositionY show up.
     */
    val itemPosition: ItemPosition
        get() = ItemPosition(
                floorLevelId = 0L,
                id = 0L,
                x = itemPositionX,
                y = itemPositionY,
                offsetX = itemPositionOffsetX,
                offsetY = itemPositionOffsetY
        )

    /**
     * Each pair holds y first, then x; a null points list gives an empty shape.
     */
    val shape: List<Pair<Double, Double>>
        get() = (points ?: emptyList()).map { Pair(it.y , it.x) }

    data class Vertex(
            val x: Double,
            val y: Double
    )

    /**
     *
     * Two shelves with the same id is considered to be the same instance of a shelf
     */
    override fun equals(other: Any?): Boolean {
        val shelf = other as? Shelf
        return shelf != null && shelf.id == this.id
    }

    /**
     * Hashes only id, consistent with equals, so changing other fields keeps a shelf's place in
     * hash-based sets.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {

        return """
        id: $id
        externalId: $externalId
        name: $name
        itemPositionX: $itemPositionX
        itemPositionY: $itemPositionY
        itemPositionOffsetX: $itemPositionOffsetX
        itemPositionOffsetY: $itemPositionOffsetY
        shelfGroupPosition: $shelfGroupPosition
        shelfTiers: $shelfTiers
        shelfGroupId: $shelfGroupId
        direction: $direction
        """.trimIndent()

    }

}
