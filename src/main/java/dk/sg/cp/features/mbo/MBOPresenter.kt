/*
 * Loads the most-bought offers and gives the view either product details or an error.
 * subscribeToMBO gets offer ids from MBORepository in presenterScope and stores the update date in
 * AppSettings. It then resolves the ids through SuggestionsClient inside doAsync, reorders and
 * filters the results, and passes them to viewState on the UI thread.
 */
package dk.sg.cp.features.mbo

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.api.algolia.SuggestionsClient

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class MBOPresenter : MvpPresenter<MBOPresenterView>(), KoinComponent {

    private val mboRepository: MBORepository by inject()

    /**
     * Catches exceptions thrown in the coroutine, such as from the repository call, and sends them
     * to the view.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        onProcessError(exception)
    }

    /**
     * evictFlag is passed straight through to getMostBoughtOffers.
     */
    fun subscribeToMBO(evictFlag: Boolean = false) {
        presenterScope.launch(exceptionHandler) {
            val mboOffersResponse = mboRepository.getMostBoughtOffers(evictFlag)
            // The date is stored before the id check, so it is saved even when no offers come
            // back.
            AppSettings.localMBOUpdateDate =
                mboOffersResponse.mostBoughtOffersLatestUpdate

            if (mboOffersResponse.mostBoughtOffersIds.isNotEmpty()) {
                doAsync({
                    onProcessError(it)
                }) {
                    // Blank ids are dropped; if none remain, the view gets neither a result nor an
                    // error.
                    val mboIds = mboOffersResponse.mostBoughtOffersIds.map { it.objectId }
                        .filter { it.isNotBlank() }
                    if (mboIds.isNotEmpty()) {
                        val products = mutableListOf<ProductInfo>()
                        SuggestionsClient.searchItemsByIds(mboIds, {
                            //Sort the items to be in the order specified by mboIds
                            //And apply rankings.

                            val output = mutableListOf<ProductInfo>()
                            // Walks mboIds rather than the search results, so the output follows
                            // repository order. For example, ids [b, a] with results [a, b] give
                            // [b, a], and ids with no matching result are skipped.
                            mboIds.forEach { id ->
                                var product = it.find { info -> info.objectID == id }
                                product?.ranking = it.find { info -> info.objectID == id }?.ranking
                                if (product != null) {
                                    output.add(product)
                                }
                            }

                            output.forEach {
                                // Only products with a name, a price above zero and a non-blank
                                // image URL are shown, in the order built above.
                                if (it.name.isNotEmpty() && it.price > 0 && !it.imageUrl.isNullOrBlank()) {
                                    products.add(it)
                                }
                            }
                            App.self.runOnUiThread {
                                viewState.onMBOProductInfo(products)
                            }
                        }, {
                            App.self.runOnUiThread {
                                viewState.onMBOProductError(null)
                            }
                        })
                    }
                }
            } else App.self.runOnUiThread {
                // An empty id list from the repository is reported as an error with no cause.
                viewState.onMBOProductError(null)
            }
        }
    }

    /**
     * Called both by the coroutine handler and by the doAsync error handler; it switches to the UI
     * thread before it touches viewState.
     */
    internal fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onMBOProductError(err)
        }

    }

    private fun createSubgroups(objects: List<ProductInfo>): List<List<ProductInfo>> {
        return objects.chunked(2)
    }

}
