/*
 * Fetches the menu on a background thread and caches it in a companion shared by all instances. It
 * preloads each item's icon and reports the menu or the error to the view state on the UI thread.
 */
package dk.sg.cp.features.more

import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class MorePresenter : MvpPresenter<MorePresenterView>(), KoinComponent {

    companion object {
        private var cacheMenu: List<CPMenuItem> = listOf()
    }

    //region -> Binding
    //-----------------
    private val backendApi: CBPackendApi by inject()
    //endregion

    fun loadMenu() {
        // There is no early return here: the cached menu shows first and a fresh fetch follows, so
        // the view may get onMenuLoaded twice.
        if (isLoaded) {
            viewState.onMenuLoaded(cacheMenu)
        }

        // Load new data
        doAsync(
            { err -> onProcessError(err) }
        ) {
            backendApi.service().menu().execute().let {
                if (it.isSuccessful) {
                    App.self.runOnUiThread {
                        cacheMenu = it.body() ?: listOf()
                        cacheMenu.forEach { item ->
                            // Only the last icon asset is preloaded
                            val lastIndex = (item.iconAsset?.size ?: 0) - 1
                            // Three assets give index 2, while a null or empty list gives -1 and
                            // is skipped.
                            if (lastIndex >= 0) {
                                GlideApp.with(App.self).load(item.iconAsset!![lastIndex]).preload()
                            }
                        }
                        viewState.onMenuLoaded(cacheMenu)
                    }
                } else {
                    App.self.runOnUiThread {
                        viewState.onMenuLoadError(StringUtils.parseErrorBodyToException(it))
                    }
                }
            }
        }
    }

    /**
     * Receives exceptions thrown by the background block, such as a failed request.
     */
    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onMenuLoadError(err)
        }
    }

    /**
     * An empty successful response leaves this false.
     */
    val isLoaded: Boolean
        get() = cacheMenu.isNotEmpty()
}
