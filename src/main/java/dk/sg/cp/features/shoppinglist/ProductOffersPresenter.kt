/*
 * Fetches offers for a list of products from the backend on a background thread and reports the
 * result to the view on the UI thread. Success passes on only the entries that carry an offer. A
 * failed response becomes an exception built from its error body. A thrown error reaches the same
 * error callback.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPOffer
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class ProductOffersPresenter : MvpPresenter<ProductOffersPresenterView>(), KoinComponent  {

    val backendApi: CBPackendApi by inject()

    fun loadAndShowProductOffers(products: List<String>) {

        // The first lambda receives anything thrown inside the block, including network failures
        // from execute().
        doAsync({ onProcessLoginError(it) }) {
            val response = backendApi.service().findOffersForProducts(products).execute()

            if (response.isSuccessful) {
                // Stays null when the response body is null, so the view must accept a null list.
                val productOffers: List<CPOffer>? = response.body()?.mapNotNull { it.offer } // skip entries with no assigned offer
                App.self.runOnUiThread { viewState.onProductOffersLoaded(productOffers) }

            } else {
                App.self.runOnUiThread {
                    viewState.onProductOffersLoadingError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }

    }

    private fun onProcessLoginError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onProductOffersLoadingError(err)
        }
    }
}
