/*
 * Serializable record for one punch card variant; every field is nullable and defaults to an empty
 * string, or 0 for ranking.
 */
package dk.sg.cp.api

import java.io.Serializable

data class CPPunchCardVariant(
    var id: String? = "",
    var algoliaEan: String? = "",
    var algoliaSearchTerm: String? = "",
    var title: String? = "",
    var description: String? = "",
    var imageUrl: String? = "",
    var weightTxt: String? = "",
    var ranking: Int? = 0
) : Serializable
