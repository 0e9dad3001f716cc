/*
 * Loads product suggestions in the background and passes either the list or the failure to the
 * view.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class SuggestionsPresenter : MvpPresenter<SuggestionsPresenterView>(){

    fun loadSuggestions(){
        // The first lambda catches exceptions from the background block, logs them and switches to
        // the main thread before notifying the view.
        doAsync({e->
            AppLog.ex(LogCategory.Receipt, e)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onDataLoadingError(e)
            }
        }, {
            AccountHolder.getSuggestions { onSuccess->
                viewState.onDataLoaded(onSuccess)
            }
        })
    }
}
