/*
 * Looks up the item ids collected for a hotspot's offer, searches for those items, and posts the
 * outcome to the view on the UI thread. The repository read runs in the presenter's coroutine
 * scope, and the search runs in nested Anko background tasks. Most failure paths funnel into
 * onProcessError, which reports a feed error with no hotspot.
 */
package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.models.PublicationHotspotV2
import dk.sg.cp.App
import dk.sg.cp.api.algolia.SuggestionsClient
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class LeafletItemsPresenter : MvpPresenter<LeafletItemsPresenterView>(), KoinComponent {

    /**
     * Routes an uncaught exception from the coroutine, such as a null offer on the hotspot, into
     * the same error path as the background tasks.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onProcessError(exception)
        }
    }

    fun subscribeToLeafletItemsFeed(hotspot: PublicationHotspotV2, screenName: String, evictFlag: Boolean = true) {
        presenterScope.launch(exceptionHandler) {
            val OFFER_ID = hotspot.offer!!.id

            val collectIds = LeafletItemsRepository.get(evictFlag, OFFER_ID)
            doAsync({ e -> onProcessError(e) }) {

                if (collectIds.isNotEmpty()) {
                    doAsync({ e -> onProcessError(e) }) {
                        val ids = collectIds.map { it }
                        // A failed search reports the hotspot with a null error, the reverse of
                        // what onProcessError passes.
                        SuggestionsClient.searchItemsByIds(ids.toList(),
                            { result -> App.self.runOnUiThread { viewState.onLeafletItemsFeedUpdate(hotspot, result, screenName) } },
                            { App.self.runOnUiThread { viewState.onLeafletItemsFeedError(null, hotspot) } }
                        )
                    }

                } else {
                    // An empty id list is reported as an empty feed for the hotspot, not as an
                    // error.
                    viewState.onLeafletItemsFeedUpdate(hotspot, listOf(), screenName)
                }
            }
        }
    }

    private fun onProcessError(err: Throwable?) {
        App.self.runOnUiThread { viewState.onLeafletItemsFeedError(err, null) }
    }
}
