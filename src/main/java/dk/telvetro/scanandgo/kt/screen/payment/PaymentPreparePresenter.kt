/*
 * Decides whether the current basket is selected for basket control before payment, and reports
 * the result to PaymentPrepareView. askForSelection first looks at a locally stored in-progress
 * flag. If the flag is set, it answers from the basket's last stored event without any network
 * call. Otherwise it runs a background request to the Heimdal service, or builds a fixed negative
 * decision when basket control is disabled. It then posts either the decision or an error to the
 * view on the main thread. The presenter keeps no state of its own and reads everything from
 * AccountHolder, ScannerPreferences and Preferences.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.ApiScreeningDecision
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class PaymentPreparePresenter : MvpPresenter<PaymentPrepareView>() {

    /**
     * Returns true only if the basket id is non-empty and the basket's last stored event is
     * exactly "selectedForControl". A missing id or a missing event gives false.
     */
    private fun isLastBasketControlEventSelectedForControl(): Boolean {
        if (AccountHolder.shoppingCart.basketId == "") {
            return false
        }
        if (ScannerPreferences.getShoppingCartLastEvent(AccountHolder.shoppingCart.basketId) == "") {
            return false
        }

        return ScannerPreferences.getShoppingCartLastEvent(AccountHolder.shoppingCart.basketId) == "selectedForControl"
    }

    fun askForSelection() {
        // A basket control already running: only re-report a positive selection, never ask again
        if (ScannerPreferences.isBcInProgress()) {
            val selected = isLastBasketControlEventSelectedForControl()
            AppLog.event(
                LogCategory.BasketControl, "Basket control was in progress, $selected, ${AccountHolder.shoppingCart.basketId}, ${ScannerPreferences.getShoppingCartLastEvent(
                    AccountHolder.shoppingCart.basketId
                )}")
            if (selected) {
                viewState.onScreeningDecision(ApiScreeningDecision(true))
            }
            return
        }

        // Any exception thrown in the background block is logged under Pay and reported to the
        // view as a selection error on the main thread.
        doAsync({ e: Throwable ->
            AppLog.ex(LogCategory.Pay, e)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onSelectionError()
            }
        }) {
            // A developer preference adds selectForControl=true to the request. Without it, no
            // extra parameters are sent.
            val selectForBasketControl = if (Preferences.devSelectForBasketControl()) mapOf("selectForControl" to "true") else emptyMap()
            // With basket control disabled the basket is never selected
            val response = if (Preferences.basketControlEnabled())
                ServiceApi.getHeimdal()
                        .askForSelection(
                                AccountHolder.shoppingCart.basketId,
                                AccountHolder.profile.getTokenForHeimdal(),
                                CryptoUtil.generateHeimdalJwt(),
                                selectForBasketControl)
                        .execute()
                        .body()
            else
                ApiScreeningDecision(false)

            // This block runs on a background thread, so the view callbacks are moved to the main
            // thread.
            GlobalScope.launch(Dispatchers.Main) {
                // An empty response body is reported as a selection error, not read as a negative
                // decision.
                if (response != null) {
                    viewState.onScreeningDecision(response)
                } else {
                    viewState.onSelectionError()
                }
            }
        }
    }
}
