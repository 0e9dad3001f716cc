/*
 * Loads the time stamps in a coroutine on the presenter's scope and hands the view either the
 * result or the error thrown while loading.
 */
package dk.sg.cp.features.timestamp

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
class TimeCheckPresenter(): MvpPresenter<TimeCheckPresenterView>(), KoinComponent {
    val backend: CBPackendApi by inject()

    // Errors thrown while loading the time stamps are forwarded to the view
    private val exceptionHandlerTimeString = CoroutineExceptionHandler { _, exception ->
        onProcessErrorTimeStamps(exception)
    }

    private fun onProcessErrorTimeStamps(err: Throwable) {
        // The error is posted to the UI thread through the application object before the view is
        // called.
        App.self.runOnUiThread {
            viewState.onCheckTimeStampsError(err)
        }
    }

    fun subscribeToCheckTimeStamps() {
        // Each call starts a new load. If the repository call throws, the success callback is
        // skipped and the handler above takes the error.
        presenterScope.launch(exceptionHandlerTimeString) {
            val res = TimeCheckRepository.getTimeStamp()

            viewState.onCheckTimeStamps(res)
        }
    }
}
