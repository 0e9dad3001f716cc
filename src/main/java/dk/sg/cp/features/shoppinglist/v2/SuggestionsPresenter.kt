/*
 * Turns shopping-list suggestion requests into view updates. Each public search method forwards
 * its arguments to SuggestionsClient, and both callbacks relaunch on SGUI before calling the view.
 * getSuggestions also records the search's query id, which sendAddEvent later uses to report
 * additions as Algolia Insights events. So sendAddEvent reports nothing until a suggestion search
 * has returned a query id.
 */
package dk.sg.cp.features.shoppinglist.v2

import com.algolia.instantsearch.insights.Insights
import com.algolia.instantsearch.insights.event.EventObjects

import dk.sg.cp.AppSettings
import dk.sg.cp.SGUI
import dk.sg.cp.api.algolia.AlgoliaClient
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.api.algolia.SuggestionsClient
import dk.sg.cp.helpers.BrandingUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter

import org.koin.core.KoinComponent

@InjectViewState
class SuggestionsPresenter : MvpPresenter<SuggestionPresenterView>(), KoinComponent {

    /**
     * Holds the latest non-blank query id from getSuggestions; while blank, sendAddEvent sends
     * nothing.
     */
    private var currentQueryId = ""

    fun getSuggestions(pattern: String, facets: List<FacetInfo>, requiresAlternativeSearchWords: Boolean = false){
        SuggestionsClient.getSuggestions(pattern, facets, requiresAlternativeSearchWords, { data, products, query, queryId ->
            if (queryId != null) currentQueryId = queryId
            // Callbacks hand results to the view only through a coroutine on SGUI.
            GlobalScope.launch(SGUI) {
                viewState.onSuccess(data, products, query)
            }
        }, {
            GlobalScope.launch(SGUI) {
                viewState.onError()
            }
        })
    }

    fun searchItemsByIds(ids: List<String>){
        SuggestionsClient.searchItemsByIds(ids, { data->
            GlobalScope.launch(SGUI) {
                viewState.onSearchByIds(data)
            }
        }, {
            GlobalScope.launch(SGUI) {
                viewState.onError()
            }
        })
    }

    fun searchFacets(){
        SuggestionsClient.searchFacets({ data->
            GlobalScope.launch(SGUI) {
                viewState.onSearchFacets(data)
            }
        }, {
            GlobalScope.launch(SGUI) {
                viewState.onError()
            }
        })
    }

    fun sendAddEvent(productInfo: ProductInfo) {
        if (currentQueryId.isNotBlank()) {
            val session = AppSettings.userId
            // Events need both a user id and a product objectID.
            if (!session.isNullOrBlank() && productInfo.objectID.isNotBlank()) {
                AlgoliaClient.registerInsights()
                // The branding flag picks the event kind; only the click event also sends
                // productInfo.order as the position.
                if (BrandingUtil.isConvertedEvent) {
                    Insights.shared()?.convertedAfterSearch("add_to_shopping_list", currentQueryId, EventObjects.IDs(productInfo.objectID))
                } else {
                    Insights.shared()?.clickedAfterSearch("add_to_shopping_list", currentQueryId, EventObjects.IDs(productInfo.objectID), listOf(productInfo.order))
                }
            }
        }
    }
}
