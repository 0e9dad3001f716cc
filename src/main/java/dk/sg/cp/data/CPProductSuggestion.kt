/*
 * Suggestion record with two case-insensitive token matchers: matchesAnyOf succeeds when any token
 * appears anywhere in the name or in any spelling, and matchesStartWith succeeds only when the
 * name begins with a token.
 */
package dk.sg.cp.data

data class CPProductSuggestion(
    var id: String? = "",
    var name: String? = "",
    var categoryid: String? = "",
    var frequency: Int? = 0,
    var spellings: ArrayList<String> = ArrayList(),
    var categoryName: String? = "",
    var filterCategories: List<String> = ArrayList(),
    var matchingWords: List<String> = ArrayList()
) {

    // Search is case insensitive over name and spellings
    fun matchesAnyOf(tokens: List<String>): Boolean {
        // An empty token list returns false, while an empty-string token matches any non-null
        // name.
        tokens.forEach { token ->
            if ((name?.contains(token, true) == true || spellings.any { it.contains(token, true) })) {
                return true
            }
        }
        return false
    }

    // Search is case insensitive over name
    fun matchesStartWith(tokens: List<String>): Boolean {
        tokens.forEach { token ->
            if ((name?.startsWith(token, true) == true)) {
                return true
            }
        }
        return false
    }

}
