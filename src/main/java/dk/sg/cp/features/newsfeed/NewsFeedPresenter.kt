/*
 * Loads the news feed for the default news-feed store and hands the result to the Moxy view.
 * subscribeToNewsFeed goes through NewsFeedRepository and passes evictFlag on, while
 * fetchNewsFeedForDeepLink calls the backend API directly. Both run in presenterScope with the
 * shared exceptionHandler, so a failure reaches the view through onNewsFeedError on the UI thread
 * instead of escaping the coroutine.
 */
package dk.sg.cp.features.newsfeed


import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class NewsFeedPresenter : MvpPresenter<NewsFeedPresenterView>(), KoinComponent {

    val backend by lazy { getKoin().rootScope.get<CBPackendApi>() }

    fun subscribeToNewsFeed(evictFlag: Boolean = false) {
        presenterScope.launch(exceptionHandler) {
            // A missing store id is passed here as an empty string, unlike in the deep-link path.
            val response = NewsFeedRepository.get(evictFlag, AppSettings.defaultNewsFeedStore.sapSiteId ?: "")
            viewState.onNewsFeedResponse(response)
        }
    }

    fun fetchNewsFeedForDeepLink() {
        presenterScope.launch(exceptionHandler) {
            // Falls back to the default store id when no store is set
            val newsResponse = backend.service().newsFeedsForStore(AppSettings.defaultNewsFeedStore.sapSiteId ?: "0000").awaitWithParsedError()
            viewState.onNewsFeedResponse(newsResponse)
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        onProcessError(exception)
    }

    internal fun onProcessError(err: Throwable) {
        App.self.runOnUiThread { viewState.onNewsFeedError(err) }
    }
}
