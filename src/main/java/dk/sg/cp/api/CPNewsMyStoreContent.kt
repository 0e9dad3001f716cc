/*
 * Carries a single image URL string, empty when none is given.
 */
package dk.sg.cp.api

data class CPNewsMyStoreContent (
        val imageURL: String = ""
)
