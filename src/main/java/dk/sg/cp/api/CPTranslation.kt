/*
 * Pairs a latest-update string with a two-level map of translation strings.
 */
package dk.sg.cp.api

data class CPTranslation(
    val translationsLatestUpdate: String = "",
    val translations: Map<String, Map<String, String>> = emptyMap()
)
