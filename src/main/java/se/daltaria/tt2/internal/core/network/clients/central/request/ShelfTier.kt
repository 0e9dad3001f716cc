/*
 * Describes a shelf tier whose id may be null and whose position defaults to zero.
 */
package se.daltaria.tt2.internal.core.network.clients.central.request

internal data class ShelfTier(
    val id: Int? = null,
    val shelfId: Int,
    val shelfPosition: Int = 0
)
