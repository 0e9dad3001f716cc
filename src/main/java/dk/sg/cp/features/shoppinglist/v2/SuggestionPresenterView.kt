/*
 * Declares the callbacks the suggestion presenter sends to its view. Every method has an empty
 * default body, so an implementing view overrides only the callbacks it needs.
 */
package dk.sg.cp.features.shoppinglist.v2

import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPProductSuggestion
import moxy.MvpView

interface SuggestionPresenterView : MvpView {
    fun onSuccess(
        suggestions: List<CPProductSuggestion>,
        products: List<ProductInfo>,
        query: String
    ) {

    }

    fun onError() {}
    fun onSearchByIds(products: List<ProductInfo>) {}
    fun onSearchFacets(facetList: List<FacetInfo>) {}
}
