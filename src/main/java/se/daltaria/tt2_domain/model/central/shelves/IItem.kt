/*
 * Contract for a named item with an external id and its positions.
 */
package se.daltaria.tt2_domain.model.central.shelves

interface IItem {

    val name: String
    val externalId: String
    val itemPosition: IItemPosition?
    val itemPositions: List<IItemPosition>
    val uniquePositions: List<IItemPosition>

}
