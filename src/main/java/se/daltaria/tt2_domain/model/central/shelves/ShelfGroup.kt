/*
 * Groups shelves in a row-and-column layout with an optional anchor position.
 */
package se.daltaria.tt2_domain.model.central.shelves

class ShelfGroup (
    var id: Long,
    var externalId: Long,
    var name: String?,
    var itemPositionX: Float?,
    var itemPositionY: Float?,
    var rowSize: Int,
    var columnSize: Int,
    var shelves: List<Shelf> = emptyList()
) {

    /**
     * Secondary constructor for callers that have no external id; externalId is set to 0.
     */
    constructor(id: Long,
    name: String?,
    itemPositionX: Float?,
    itemPositionY: Float?,
    rowSize: Int,
    columnSize: Int,
    shelves: List<Shelf> = emptyList()) : this(id, 0L, name, itemPositionX, itemPositionY, rowSize, columnSize, shelves)

    /**
     * Prints the shelves through Shelf.toString, which in turn prints each shelf's tiers.
     */
    override fun toString(): String {
        return """
        id: $id 
        externalId: $externalId
        name: $name
        itemPositionX: $itemPositionX
        itemPositionY: $itemPositionY
        rowSize: $rowSize
        columnSize: $columnSize
        shelves: $shelves
        """.trimIndent()
    }
}
