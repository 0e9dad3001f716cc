/*
 * Groups optional dk, de and pl store values; each one left out at construction is null.
 */
package dk.sg.cp.api.idp

data class Stores(
    val dk: DKStores? = null,
    val de: DEStores? = null,
    val pl: PLStores? = null
)
