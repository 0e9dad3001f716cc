/*
 * Read-only filter asset record with name, label and icon URL list, all defaulting empty.
 */
package dk.sg.cp.api

data class CPSearchFiltersAssets(
    val algoliaPropertyNameTxt: String = "",
    val filterLabelTxt: String = "",
    val iconAssetUrl: List<String> = emptyList()
)
