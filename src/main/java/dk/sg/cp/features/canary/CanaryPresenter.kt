/*
 * Fetches the backend versions list and passes the result or the failure to the view. The request
 * runs on Dispatchers.IO inside presenterScope, so it is cancelled along with the presenter. Any
 * exception thrown there reaches loadVersionErrorHandler, which reports it through onVersionError.
 */
package dk.sg.cp.features.canary

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.koin.core.KoinComponent

@InjectViewState
class CanaryPresenter : MvpPresenter<CanaryPresenterView>(), KoinComponent {
    private val rootScope = getKoin().rootScope

    /**
     * Resolved from the Koin root scope on first use, during the first loadVersion call.
     */
    internal val backendApi: CBPackendApi by lazy {
        rootScope.get()
    }

    private val loadVersionErrorHandler = CoroutineExceptionHandler { _, exception ->
        viewState.onVersionError(exception)
    }

    fun loadVersion() {
        presenterScope.launch(loadVersionErrorHandler) {
            val dto = withContext(Dispatchers.IO) {
                backendApi.service().versionsList().awaitWithParsedError()
            }
            viewState.onVersionSuccess(dto)
        }
    }
}
