/*
 * Runs searches against the Algolia indices that AlgoliaClient returns, turns the JSON hits into
 * ProductInfo, CPProductSuggestion and FacetInfo objects, and passes them to callbacks.
 * getSuggestions starts two async searches, one on the suggestions index and one on the product
 * index. Only the second completion handler to run reports a result, using local variables that
 * both handlers share. defaultQuery retrieves only the default store's storeData entry, which
 * productConverterClosure then reads, so both depend on AppSettings.defaultShoppingListStore. Each
 * query built here goes through applyAnalytics.
 */
package dk.sg.cp.api.algolia

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Query
import dk.sg.cp.AppSettings
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.extensions.toMapWhenValuesArray
import dk.sg.cp.extensions.toStringList
import org.json.JSONObject

object SuggestionsClient {
    /**
     * Used as hitsPerPage for product queries; no later page is requested, so only the first page
     * of up to 999 hits comes back.
     */
    private const val pageSize = 999

    /**
     * Fills an existing ProductInfo from one hit and stores order + 1, so a hit passed index 0
     * gets order 1. Missing text fields become empty strings, missing lists and maps become empty,
     * and a missing units value becomes -1.0.
     */
    private val productConverterClosure: (JSONObject, Int, ProductInfo) -> ProductInfo = { json, order, product ->
        product.name = json.optString("name", "")
        product.objectID = json.optString("objectID", "")
        product.description = json.optString("description", "")
        product.unitsOfMeasure = json.optString("unitsOfMeasure", "")
        product.units = json.optDouble("units", -1.0).toFloat()
        product.images = json.optJSONArray("images")?.toStringList() ?: emptyList()
        product.categories = json.optJSONObject("categories")?.toMapWhenValuesArray() ?: emptyMap()
        product.order = order + 1

        val storeId = AppSettings.defaultShoppingListStore.sapSiteId
        val storeData = json.optJSONObject("storeData")
        if (storeData?.has(storeId) == true) {
            // Price fields are set only when storeData has an entry keyed by the default store's
            // sapSiteId; otherwise they keep whatever values the ProductInfo already held.
            storeData.optJSONObject(storeId)?.run {
                product.price = optLong("price", 0)
                product.offerDescription = optString("offerDescription", "")
                product.unitsOfMeasurePrice = optString("unitsOfMeasurePrice", "")
                product.unitsOfMeasurePriceUnit = optString("unitsOfMeasurePriceUnit", "")
                product.unitsOfMeasureShowPrice = optLong("unitsOfMeasureShowPrice", 0)
            }
        }

        if (json.optBoolean("cpOffer", false)) {
            // The offer price wins only when cpOffer is true and cpOfferPrice is positive; for
            // example, a store price of 1995 and a cpOfferPrice of 1495 gives price 1495 and
            // clears offerDescription, while a cpOfferPrice of 0 keeps 1995.
            val cpOfferPrice = json.optLong("cpOfferPrice", 0)
            if (cpOfferPrice > 0) {
                product.price = cpOfferPrice
                product.offerDescription = ""
            }
        }

        product.manufacturer = json.optString("manufacturer", "")
        product.brand = json.optString("brand", "")
        product.gtin = json.optString("gtin", "")

        product
    }

    /**
     * Appends one FacetInfo per key under facets.properties, using the key as both arguments, and
     * returns the same list it was given; a missing object leaves the list unchanged.
     */
    private val facetsConverterClosure: (JSONObject, MutableList<FacetInfo>) -> List<FacetInfo> = { json, facets ->
        val properties = json.optJSONObject("facets")?.optJSONObject("properties") ?: JSONObject()
        for (facetName in properties.keys()) {
            facets.add(FacetInfo(facetName, facetName))
        }

        facets
    }

    fun getSuggestions(
            pattern: String,
            facets: List<FacetInfo>,
            requiresAlternativeSearchWords: Boolean = false,
            onSuccess: (List<CPProductSuggestion>, List<ProductInfo>, String, String?) -> Unit,
            onError: () -> Unit = {}) {
        // These locals are captured by both completion handlers below; the done flags decide which
        // handler reports, and an error from either search is kept and sends the caller to
        // onError.
        var searchError: AlgoliaException? = null
        var suggestions = emptyList<CPProductSuggestion>()
        var products = emptyList<ProductInfo>()
        var queryId: String? = null
        var suggestionsDone = false
        var productsDone = false

        // Fills a newly created suggestion from a search hit.
        val suggestionConverterClosure: (JSONObject, Int, CPProductSuggestion) -> CPProductSuggestion = { json, _, it ->
            it.apply {
                // getString throws when query or objectID is absent, unlike the opt calls used for
                // the other fields.
                name = json.getString("query")
                id = json.getString("objectID")
                if (json.has("targetProductType")) {
                    filterCategories = json
                            .getJSONArray("targetProductType")
                            .toStringList()
                }

                matchingWords = json
                        .optJSONObject("_highlightResult")
                        ?.optJSONObject("query")
                        ?.optJSONArray("matchedWords")
                        ?.toStringList()
                        ?: emptyList()
            }
        }

        // Retrieves only the suggestion text, its target product types and the matched-words
        // highlight that the converter reads.
        val suggestionsQuery = Query(pattern)
                .setAttributesToRetrieve(
                        "query",
                        "targetProductType",
                        "_highlightResult.query.matchedWords"
                )
        applyAnalytics(suggestionsQuery)

        AlgoliaClient.getSuggestionsIndex().searchAsync(suggestionsQuery, CompletionHandler { content, error ->
            if (error != null) {
                searchError = error
            } else if (content != null) {
                suggestions = content.optJSONArray("hits")?.convert(suggestionConverterClosure, CPProductSuggestion::class.java) ?: emptyList()
            }

            suggestionsDone = true
            // True here only if the products search has already finished; in that case this
            // handler reports, passing null as the query ID.
            if (suggestionsDone && productsDone) {
                if (searchError != null) {
                    onError()
                } else {
                    onSuccess(suggestions, products, pattern, null)
                }
            }
        })

        val productsQuery = defaultQuery(pattern)
        // Advanced syntax is enabled only when the caller asks for alternative search words.
        if (requiresAlternativeSearchWords) {
            productsQuery.setAdvancedSyntax(true)
        }
        // Personalization and click analytics are enabled only for a logged-in user with a
        // non-blank userId.
        if (AppSettings.isLoggedIn && AppSettings.userId?.isNotBlank() == true) {
            productsQuery.set("enablePersonalization", true)
            productsQuery.set("clickAnalytics", true)
            productsQuery.set("userToken", AppSettings.userId ?: "")
        }

        // Builds a filter string of the form "properties:'a' AND isInOffer:S1 AND
        // isInCurrentLeaflet:true". The two special keys are removed from the property terms. The
        // offer term uses the default store's sapSiteId, and only the first match of each special
        // key is looked at.
        if (facets.isNotEmpty()) {
            val generalFacets = facets.filter { e -> e.key != "isInOffer" && e.key != "isInCurrentLeaflet" }
            val facetsString = generalFacets.joinToString(" AND ") { "properties:'${it.key}'" }
            val facetsBuilder = StringBuilder(facetsString)
            val offerFacet = facets.firstOrNull { e -> e.key == "isInOffer" }

            // The separator is added only if earlier terms exist, so a list holding just isInOffer
            // yields "isInOffer:<sapSiteId>".
            if (offerFacet != null) {
                facetsBuilder
                        .append(if (facetsBuilder.isEmpty()) "" else " AND ")
                        .append("isInOffer:")
                        .append(AppSettings.defaultShoppingListStore.sapSiteId)
            }

            val leafletFacet = facets.firstOrNull { e -> e.key == "isInCurrentLeaflet" }
            if (leafletFacet != null) {
                facetsBuilder
                        .append(if (facetsBuilder.isNotEmpty()) " AND " else "")
                        .append("isInCurrentLeaflet:true")
            }

            productsQuery.setFilters(facetsBuilder.toString())
        }

        AlgoliaClient.getSearchIndex().searchAsync(productsQuery, CompletionHandler { content, error ->
            if (error != null) {
                searchError = error
            } else if (content != null) {
                // With no queryID in the response, optString gives an empty string rather than
                // null.
                queryId = content.optString("queryID")
                products = content.optJSONArray("hits")?.convert(productConverterClosure, ProductInfo::class.java) ?: emptyList()
            }

            productsDone = true
            if (suggestionsDone && productsDone) {
                if (searchError != null) {
                    onError()
                } else {
                    onSuccess(suggestions, products, pattern, queryId)
                }
            }
        })
    }

    fun searchItemsByIds(ids: List<String>, onSuccess: (List<ProductInfo>) -> Unit, onError: () -> Unit = {}) {
        // For ["1", "2"] this gives "objectID:1 OR objectID:2"; hits are converted with the same
        // product converter as text searches.
        val idsFilter = ids.joinToString(separator = " OR ") { "objectID:$it" }
        val query = defaultQuery("").setFilters(idsFilter)
        // If both content and error are null, neither callback runs.
        AlgoliaClient.getSearchIndex().searchAsync(query, CompletionHandler { content, error ->
            if (error != null) {
                onError()
            } else if (content != null) {
                val hits = content.optJSONArray("hits")
                val result = hits?.convert(productConverterClosure, ProductInfo::class.java) ?: emptyList()
                onSuccess(result)
            }
        })
    }

    /**
     * Searches all facets
     */
    fun searchFacets(onSuccess: (List<FacetInfo>) -> Unit, onError: () -> Unit = {}) {
        // An empty query that requests the properties facet. Hits are cut down to objectID and
        // name with no highlighting, because only the facet keys are read.
        val query = Query()
        query.setFacets("properties")

        query
                .setAttributesToRetrieve(
                        "objectID",
                        "name")
                .setAttributesToHighlight()
        applyAnalytics(query)

        AlgoliaClient.getSearchIndex().searchAsync(query, CompletionHandler { content, error ->
            if (error != null) {
                onError()
            } else if (content != null) {
                onSuccess(facetsConverterClosure(content, mutableListOf()))
            }
        })
    }

    /**
     * Requests only the fields productConverterClosure reads, with no highlighting, and limits the
     * storeData attribute to the default store's entry.
     */
    private fun defaultQuery(pattern: String) =
            Query(pattern)
                    .setAttributesToRetrieve(
                            "storeData.${AppSettings.defaultShoppingListStore.sapSiteId}",
                            "name",
                            "description",
                            "units",
                            "unitsOfMeasure",
                            "categories",
                            "objectID",
                            "images",
                            "cpOffer",
                            "cpOfferPrice",
                            "manufacturer",
                            "brand",
                            "gtin")
                    .setAttributesToHighlight()
                    .setHitsPerPage(pageSize)
                    .also { applyAnalytics(it) }

    /**
     * Analytics follows the user's statistics setting, but the three tags are attached either way;
     * the same query object is returned for chaining.
     */
    private fun applyAnalytics(query: Query): Query {
        query.setAnalytics(AppSettings.shouldSendStatisticalEvents)
                .setAnalyticsTags("format:BLK", "application:Plus", "platform:android")
        return query
    }
}
