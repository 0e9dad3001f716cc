/*
 * Holds one facet key and value, whether it is selected and its icon asset URLs; every field is
 * mutable and has a default.
 */
package dk.sg.cp.api.algolia

import java.io.Serializable

data class FacetInfo(var key: String = "",
                     var value: String = "",
                     var selected: Boolean = false,
                     var iconAssetUrls: List<String> = listOf()) : Serializable {
    companion object {
        const val IN_STORE = "isInOffer"
        const val IN_CURRENT_LEAFLET = "isInCurrentLeaflet"
    }
}
