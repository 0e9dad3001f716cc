/*
 * Default reactions to shopping-list server results that any view gets unless it overrides them.
 * Login success stores the shared list id in AppSettings, logout clears user settings whether it
 * succeeded or failed, and migration success sets a flag. The remaining errors go to EventLogger,
 * and the unsubscribe, subscribe and share successes do nothing here.
 */
package dk.sg.cp.presenters

import dk.sg.cp.AppSettings
import dk.sg.cp.api.CPShareListIdResult
import dk.sg.cp.api.CPStatusResult
import dk.sg.cp.helpers.EventLogger
import moxy.MvpView

interface ShoppingListPresenterView : MvpView {
    fun onLoginSuccess(result : CPShareListIdResult){
        if(result.status=="success"){
            // The id is stored only when status is exactly "success", the id is non-blank and it
            // differs from AppSettings.shoppingListAppUUID. A blank id, or one equal to that UUID,
            // leaves the previous shared id in place.
            if(result.sharedListId != null && !result.sharedListId.isNullOrBlank() && AppSettings.shoppingListAppUUID != result.sharedListId){
                AppSettings.sharedShoppingListUUID = result.sharedListId!!
            }
        }
    }

    fun onLogoutSuccess(result : CPStatusResult){
        //logout successful, destroy old settings
        AppSettings.clearUserSettings()
    }

    fun onUnsubscribeSuccess(result : CPStatusResult){

    }

    fun onSubscribeSuccess(result : CPStatusResult, incomingListUUID: String?, incomingShareCode: String?){

    }

    fun onShareSuccess(result : CPShareListIdResult){

    }

    fun onMigrateShoppingListSuccess(result : CPStatusResult){
        AppSettings.isShoppingListMigrated = true
    }

    fun onShoppingListLoginError(error : Throwable){
        EventLogger.logError(error)
    }

    fun onShoppingListShareError(error : Throwable){
        EventLogger.logError(error)
    }

    fun onShoppingListUnsubscribeError(error : Throwable){
        EventLogger.logError(error)
    }

    fun onShoppingListSubscribeError(error : Throwable){
        EventLogger.logError(error)
    }

    fun onShoppingListLogoutError(error : Throwable){
        //local user settings are cleared even when the logout request failed
        AppSettings.clearUserSettings()
    }

    fun onMigrateShoppingListError(error : Throwable){
        EventLogger.logError(error)
    }
}
