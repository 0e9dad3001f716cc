package dk.telvetro.scanandgo.kt

/**
 * A product search suggestion.
 */
data class ProductSuggestion(
    var id: String = "",
    var name: String = "",
    var frequency: Int = 0
) {

    // True if the name contains any of the tokens, ignoring case
    fun matchesAnyOf(tokens: List<String>): Boolean {
        // An empty token list never matches; an empty token matches any name.
        for (token in tokens) {
            if (name.contains(token, ignoreCase = true)) return true
        }
        return false
    }

    // True if the name starts with any of the tokens, ignoring case
    fun matchesStartWith(tokens: List<String>): Boolean {
        for (token in tokens) {
            if (name.startsWith(token, ignoreCase = true)) return true
        }
        return false
    }

    /**
     * Covers every field, like the generated equals, so equal suggestions share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + frequency
        return result
    }
}
