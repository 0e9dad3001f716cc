/*
 * Reads the shopping list on a background thread with doAsync and hands the result to the view
 * state. Any exception is logged under the Receipt category and then sent to onListLoadingError on
 * the main thread.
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
class ShoppingListPresenter : MvpPresenter<ShoppingListPresenterView>() {

    fun loadShoppingList() {
        // The first lambda handles exceptions thrown by the background block.
        doAsync({ e ->
            AppLog.ex(LogCategory.Receipt, e)

            GlobalScope.launch(Dispatchers.Main) {
                viewState.onListLoadingError(e)
            }
        }) {
            // Whatever the callback delivers is passed directly to onListLoaded.
            AccountHolder.getShoppingList { data ->
                viewState.onListLoaded(data)
            }
        }
    }
}
