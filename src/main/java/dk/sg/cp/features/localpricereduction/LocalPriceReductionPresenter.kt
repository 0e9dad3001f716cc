/*
 * Loads a store's clearance feed on the presenter's coroutine scope and copies the feed-level
 * store text onto each item. It then passes the feed to the view. Any exception thrown inside the
 * coroutine goes to the exception handler, which reports it through the view's error callback on
 * the UI thread.
 */
package dk.sg.cp.features.localpricereduction

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import kotlinx.coroutines.CoroutineExceptionHandler
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlinx.coroutines.launch

@InjectViewState
class LocalPriceReductionPresenter : MvpPresenter<LocalPriceReductionPresenterView>(),
    KoinComponent {
    val backend: CBPackendApi by inject()

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        onProcessError(exception)
    }

    fun localPriceReductionFeed(storeId:String, evictFlag:Boolean = false) {
        presenterScope.launch(exceptionHandler) {
            val feed = LocalPriceReductionRepository.get(evictFlag,storeId)
            // After this loop every item holds the feed's store text, replacing whatever value the
            // item had before.
            feed.clearanceItems.forEach { item -> item.storeInfoTxt = feed.storeInfoTxt }
            viewState.onLocalPriceReductionFeedUpdate(feed)
        }
    }

    internal fun onProcessError(err:Throwable) {
        // The error is posted to the UI thread through the application instance instead of being
        // called directly on the current thread.
        App.self.runOnUiThread {
            viewState.onLocalPriceReductionFeedError(err)
        }
    }

}
