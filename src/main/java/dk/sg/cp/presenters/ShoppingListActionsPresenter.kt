/*
 * Runs the shopping-list account actions (login, logout, subscribe, unsubscribe, share, migrate)
 * against the backend and reports each outcome to the Moxy view state. Every action follows the
 * same path: doAsync starts a background task, a request body is built from AppSettings, the call
 * runs synchronously, and the result goes to a success or an error callback. A non-2xx status and
 * a 2xx reply with no body both become an error through StringUtils.parseErrorBodyToException,
 * while any exception thrown inside the task reaches the doAsync error handler. The presenter
 * keeps no state of its own, so every identifier is read from AppSettings at the moment the task
 * runs.
 */
package dk.sg.cp.presenters

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPAppIdParam
import dk.sg.cp.api.CPAppIdShareCodeParam
import dk.sg.cp.api.CPSubscribeShoppingListParams
import dk.sg.cp.util.StringUtils

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class ShoppingListActionsPresenter : MvpPresenter<ShoppingListPresenterView>(), KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which happens inside the background task of
     * whichever action runs first.
     */
    val backend: CBPackendApi by inject()

    fun login() {
        // The first lambda is the doAsync exception handler: a Throwable from building the body,
        // the network call or reading the response lands here and is posted to the UI thread
        // before the view sees it.
        doAsync({ err: Throwable ->
            App.self.runOnUiThread {
                viewState.onShoppingListLoginError(err)
            }
        }) {
            // execute() blocks the worker thread until the reply arrives, which is why the call
            // sits inside doAsync; the share code sent is whatever AppSettings holds at this
            // moment.
            val response = backend.service().shoppingListLogin(CPAppIdShareCodeParam(
                    AppSettings.shoppingListAppUUID,
                    AppSettings.shareCode)).execute()
            // isSuccessful is true only for 2xx status codes; any other status is turned into an
            // exception parsed from the error body.
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    viewState.onLoginSuccess(data)
                } else {
                    App.self.runOnUiThread {
                        viewState.onShoppingListLoginError(StringUtils.parseErrorBodyToException(response))
                    }
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onShoppingListLoginError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    fun logout() {
        doAsync({ err: Throwable ->
            App.self.runOnUiThread {
                viewState.onShoppingListLogoutError(err)
            }
        }) {
            val response = backend.service().shoppingListLogout(CPAppIdParam(
                    AppSettings.shoppingListAppUUID)).execute()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    viewState.onLogoutSuccess(data)
                } else {
                    App.self.runOnUiThread {
                        viewState.onShoppingListLogoutError(StringUtils.parseErrorBodyToException(response))
                    }
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onShoppingListLogoutError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    fun unsubscribe() {
        doAsync({ err: Throwable ->
            App.self.runOnUiThread {
                viewState.onShoppingListUnsubscribeError(err)
            }
        }) {
            // shareCode starts as null, so a logged-in user is identified by the app UUID alone;
            // only a user who is not logged in also sends the stored share code.
            val body = CPAppIdShareCodeParam(AppSettings.shoppingListAppUUID, null)
            if (!AppSettings.isLoggedIn) {
                body.shareCode = AppSettings.shareCode
            }

            val response = backend.service().unsubscribeShoppingList(body).execute()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    // The returned data is delivered on the UI thread, as are all error callbacks
                    // in this class.
                    App.self.runOnUiThread {
                        viewState.onUnsubscribeSuccess(data)
                    }
                } else {
                    App.self.runOnUiThread {
                        viewState.onShoppingListUnsubscribeError(StringUtils.parseErrorBodyToException(response))
                    }
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onShoppingListUnsubscribeError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    /**
     * incomingListUUID and incomingShareCode are alternatives: only one is put in the body, chosen
     * by login state, but both are handed back to onSubscribeSuccess so the view knows what was
     * asked for.
     */
    fun subscribe(incomingListUUID: String?, incomingShareCode: String?, merge: Boolean) {
        doAsync({ err: Throwable ->
            App.self.runOnUiThread {
                viewState.onShoppingListSubscribeError(err)
            }
        }) {
            // Both identifier fields start null and merge passes through unchanged, e.g. a
            // logged-in user with merge=true sends sharedListId=incomingListUUID, shareCode=null,
            // merge=true.
            val body = CPSubscribeShoppingListParams(AppSettings.shoppingListAppUUID,
                    null, null, merge)

            if (AppSettings.isLoggedIn)
                body.sharedListId = incomingListUUID
            else
                body.shareCode = incomingShareCode

            val response = backend.service().subscribeShoppingList(body).execute()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    App.self.runOnUiThread {
                        viewState.onSubscribeSuccess(data, incomingListUUID, incomingShareCode)
                    }
                } else {
                    App.self.runOnUiThread {
                        viewState.onShoppingListSubscribeError(StringUtils.parseErrorBodyToException(response))
                    }
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onShoppingListSubscribeError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    fun share() {
        doAsync({ err: Throwable ->
            App.self.runOnUiThread {
                viewState.onShoppingListShareError(err)
            }
        }) {
            val response = backend.service().shareShoppingList(CPAppIdParam(AppSettings.shoppingListAppUUID)).execute()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    App.self.runOnUiThread {
                        viewState.onShareSuccess(data)
                    }
                } else {
                    App.self.runOnUiThread {
                        viewState.onShoppingListShareError(StringUtils.parseErrorBodyToException(response))
                    }
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onShoppingListShareError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    fun migrateShoppingList() {
        doAsync({ err: Throwable ->
            App.self.runOnUiThread {
                viewState.onMigrateShoppingListError(err)
            }
        }) {
            // This call identifies the list by AppSettings.shoppingListDocId, not by the app UUID
            // that the other actions send.
            val response = backend.service().migrateShoppingList(
                    CPAppIdParam(AppSettings.shoppingListDocId)).execute()
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    App.self.runOnUiThread {
                        viewState.onMigrateShoppingListSuccess(data)
                    }
                } else {
                    App.self.runOnUiThread {
                        viewState.onMigrateShoppingListError(StringUtils.parseErrorBodyToException(response))
                    }
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onMigrateShoppingListError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }
}
