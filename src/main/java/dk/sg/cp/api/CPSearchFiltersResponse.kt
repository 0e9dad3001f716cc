/*
 * Carries search filter items plus an update string, both defaulting to empty.
 */
package dk.sg.cp.api

data class CPSearchFiltersResponse(
        val algoliaSearchFiltersLatestUpdate : String = "",
        val items : List<CPSearchFiltersAssets> = emptyList()
)
