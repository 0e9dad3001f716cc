/*
 * Bundles six latest-update values, each kept as a plain string and defaulting to empty.
 */
package dk.sg.cp.api

data class CPTimeStamps(
    val translationsLatestUpdate: String = "",
    val newsfeedLatestUpdate: String = "",
    val mostBoughOffersLatestUpdate: String = "",
    val algoliaSearchFiltersLatestUpdate: String = "",
    val leafletsOrderLatestUpdate: String = "",
    val refundsLatestUpdate: String = "",
)
