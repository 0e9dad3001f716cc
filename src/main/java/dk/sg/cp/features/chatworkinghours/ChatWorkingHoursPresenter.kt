/*
 * Fetches working hours from the repository in a coroutine tied to the presenter's scope and
 * passes the result to the view. Any exception from the fetch goes through the custom handler to
 * onProcessError, which posts the error to the view on the UI thread.
 */
package dk.sg.cp.features.chatworkinghours

import dk.sg.cp.App

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class ChatWorkingHoursPresenter : MvpPresenter<ChatWorkingHoursPresenterView>(), KoinComponent {

    private val chatWorkingHoursRepository by inject<ChatWorkingHoursRepository>()

    /**
     * Without this handler, a failed fetch would reach the default coroutine handler instead of
     * the view.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onProcessError(exception)
        }

    }

    fun subscribeToZendeskWorkingHours() {
        // Each call starts a separate request, and repeated calls are not merged.
        presenterScope.launch(exceptionHandler) {
            val response = chatWorkingHoursRepository.getZendeskWorkingHours()
            viewState.onWorkingHoursResponse(response)
        }
    }

    internal fun onProcessError(err: Throwable) {
        // Posted to the main thread because the handler can run on whichever thread the failure
        // happened on.
        App.self.runOnUiThread {
            viewState.onWorkingHoursError(err)
        }
    }
}
