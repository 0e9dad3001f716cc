/*
 * Loads search filter assets in the presenter's coroutine scope and passes either the response or
 * the failure to the view state. Failures reach a CoroutineExceptionHandler, which posts the error
 * to the main thread through App.self.
 */
package dk.sg.cp.features.search

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class SearchFiltersPresenter : MvpPresenter<SearchFiltersPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    fun subscribeToSearchFiltersAssets() {
        // Property initializers run at construction, so the handler declared below is already set
        // when this is called.
        presenterScope.launch(context = exceptionHandlerTimeString) {
            val response = SearchFiltersRepository.getSearchFilterAssets()
            viewState.onSearchFiltersResponse(response)
        }
    }

    private val exceptionHandlerTimeString = CoroutineExceptionHandler { _, exception ->
        onProcessErrorTimeStamps(exception)
    }

    internal fun onProcessErrorTimeStamps(err: Throwable) {
        // The handler may run on whichever thread the coroutine failed on, so the view call is
        // posted to the UI thread.
        App.self.runOnUiThread {
            viewState.onSearchFiltersError(err)
        }
    }
}
