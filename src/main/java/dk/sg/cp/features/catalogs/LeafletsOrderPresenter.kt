/*
 * Loads the leaflet order in the presenter's coroutine scope and sends either the response or the
 * failure to the view state. Any exception thrown by the repository call reaches exceptionHandler,
 * which posts the error onto the UI thread.
 */
package dk.sg.cp.features.catalogs

import dk.sg.cp.App

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class LeafletsOrderPresenter : MvpPresenter<LeafletsOrderPresenterView>(), KoinComponent {

	private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
		onProcessError(exception)
	}

	/**
	 * evictFlag is forwarded unchanged to LeafletsOrderRepository.get.
	 */
	fun loadLeafletsOrder(evictFlag: Boolean = false) {

		presenterScope.launch(exceptionHandler) {
			val response = LeafletsOrderRepository.get(evictFlag)
			viewState.onLeafletsOderResponse(response)
		}
	}

	internal fun onProcessError(err: Throwable) {

		// The handler is not guaranteed to run on the main thread, so the view-state call is
		// posted to the UI thread.
		App.self.runOnUiThread {
			viewState.onLeafletsOderError(err)
		}
	}
}
