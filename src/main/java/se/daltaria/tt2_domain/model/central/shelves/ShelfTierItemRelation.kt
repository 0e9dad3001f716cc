/*
 * Links one shelf tier, by its id, to one item id.
 */
package se.daltaria.tt2_domain.model.central.shelves

/**
 * As a data class, relations with equal fields compare equal.
 */
data class ShelfTierItemRelation(
    val shelfTierId: Long,
    val itemId: String
)
