/*
 * Checks in the background whether the current cart's payment basket is already paid or still
 * pending, and reports either result to the view on the main thread. Without a basket id nothing
 * is checked, and any other or null status produces no view call.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.screen.payment.PaymentPresenter
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class BasketStatusPresenter:MvpPresenter<BasketStatusView>()
{
    fun checkStatus()
    {
        val basketId = AccountHolder.shoppingCart.paymentBasketId()
        if (basketId.isEmpty())
        {
            return
        }

        // Exceptions thrown by the lookup are logged under the Scan category instead of reaching
        // the caller.
        doAsync({
            AppLog.ex(LogCategory.Scan, it)
        }) {
            val status = getStatus(PaymentPresenter(), AccountHolder.shoppingCart)
            if (status != null && status.isSuccess()) {
                // View calls are posted to the main thread because this block runs on a background
                // thread.
                GlobalScope.launch(Dispatchers.Main) {  viewState.onBasketAlreadyPaid() }
            }
            else if (status != null && status.isPending()) {
                GlobalScope.launch(Dispatchers.Main) {  viewState.onBasketPendingState() }
            }
        }
    }

    private fun getStatus(p: PaymentPresenter, basket: ShoppingCart): SgpPaymentStatus?
    {
        return p.checkStatus(basket)
    }
}
