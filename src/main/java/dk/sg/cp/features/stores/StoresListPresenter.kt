/*
 * Loads store lists from the backend on a background thread and passes the results to the view on
 * the UI thread. subscribeToStoresFeed picks an endpoint from its flags and runs the filtered
 * request, then a second unfiltered one when the query has entries. Thrown exceptions reach
 * onProcessError, and unsuccessful responses are turned into an exception for the view.
 */
package dk.sg.cp.features.stores

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class StoresListPresenter : MvpPresenter<StoresPresenterView>(), KoinComponent {

    /**
     * The backend is resolved from the Koin root scope on first use, not when the presenter is
     * created.
     */
    private val backendDelegate = lazy {
        getKoin().rootScope.get<CBPackendApi>()
    }

    val backend: CBPackendApi by backendDelegate

    fun subscribeToStoresFeed(query: HashMap<String, String>, isFromShoppingList: Boolean = false, isFromNewsFeed: Boolean = false) {
        doAsync({
            onProcessError(it)
        }) {
            // isFromShoppingList is checked first, so it wins when both flags are true.
            val snapshotToStoresCall = if (isFromShoppingList) {
                backend.service().storesFromShoppingList(query)
            } else if (isFromNewsFeed) {
                backend.service().storesFromNewsFeed(query)
            } else {
                backend.service().stores(query)
            }
            val snapshotToStoresResponse = snapshotToStoresCall.execute()

            // The unfiltered list is only fetched separately when a filter is applied
            val allStoresResponse = if (query.isNotEmpty()) {
                val allStoresCall = if (isFromShoppingList) {
                    backend.service().storesFromShoppingList(mutableMapOf())
                } else if (isFromNewsFeed) {
                    backend.service().storesFromNewsFeed(mutableMapOf())
                } else {
                    backend.service().stores(mutableMapOf())
                }
                allStoresCall.execute()
            } else {
                null
            }

            // A failure of either request sends an error; with an empty query allStoresResponse is
            // null, so only the first request counts.
            if (snapshotToStoresResponse.isSuccessful && (allStoresResponse == null || allStoresResponse.isSuccessful)) {

                val snapshotToStores = snapshotToStoresResponse.body()

                // An empty query means the first response is already unfiltered, so both lists
                // share one body; null bodies become empty lists below.
                val allStores = if (query.isEmpty()) {
                    snapshotToStores
                } else {
                    allStoresResponse?.body()
                }

                App.self.runOnUiThread {
                    viewState.onStoresFeedUpdate(snapshotToStores ?: listOf(), allStores ?: listOf(), query)
                }

            } else {
                App.self.runOnUiThread {
                    viewState.onStoresFeedError(
                        StringUtils.parseErrorBodyToException(snapshotToStoresResponse)
                    )
                }
            }
        }
    }


    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onStoresFeedError(
                err
            )
        }
    }
}
