/*
 * Fetches translations from the injected repository in the presenter's coroutine scope and passes
 * either the result or any thrown error to the Moxy view state.
 */
package dk.sg.cp.features.translation

import dk.sg.cp.App
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class TranslationPresenter : MvpPresenter<TranslationPresenterView>(), KoinComponent {
    private val translationRepository by inject<TranslationRepository>()

    /**
     * An exception from the launched coroutine ends up here and is forwarded to the view as an
     * error.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        onProcessError(exception)
    }

    /**
     * Each call starts a separate fetch, which is cancelled if the presenter scope ends first.
     */
    fun subscribeToTranslation() {
        presenterScope.launch(exceptionHandler) {
            val response = translationRepository.getTranslation()
            viewState.onTranslationResponse(response)
        }
    }

    private fun onProcessError(err: Throwable) {
        // The handler can run off the main thread, so the error is posted to the UI thread through
        // the application instance.
        App.self.runOnUiThread {
            viewState.onTranslationError(err)
        }
    }
}
