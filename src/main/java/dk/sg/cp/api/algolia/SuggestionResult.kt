/*
 * Bundles suggestions and products found for one query; queryId may be null.
 */
package dk.sg.cp.api.algolia

import dk.sg.cp.data.CPProductSuggestion

data class SuggestionResult(
        val suggestions: List<CPProductSuggestion>,
        val products: List<ProductInfo>,
        val query: String,
        val queryId: String?)
