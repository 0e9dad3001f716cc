/*
 * Fetches the help link for a given screen and hands it to the view. loadHelp calls the backend on
 * a background thread and posts every outcome to the UI thread: an exception goes to onError with
 * the throwable, a non-success response to onError(null), and a success to onLoaded.
 */
package dk.sg.cp.features.help

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.help.model.HelpUrl
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.scope.Scope

@InjectViewState
class HelpPresenter : MvpPresenter<HelpPresenterView>(), KoinComponent {

    private val rootScope: Scope = getKoin().rootScope

    /**
     * Resolved from the Koin root scope on first use, so nothing is looked up until loadHelp runs.
     */
    val backend: CBPackendApi by lazy { rootScope.get<CBPackendApi>() }

    fun loadHelp(helpScreen: HelpScreen) {
        // The first lambda is the exception handler; it receives throwables thrown by the call.
        doAsync({
            App.self.runOnUiThread {
                viewState.onError(it)
            }
        }, {
            val response = backend.service().help(helpScreen.name).execute()
            if(!response.isSuccessful) {
                App.self.runOnUiThread {
                    viewState.onError(null)
                }
            } else {
                App.self.runOnUiThread {
                    // A null body becomes an empty HelpUrl, which the view treats as an error.
                    viewState.onLoaded(response.body() ?: HelpUrl())
                }
            }
        })
    }


}
