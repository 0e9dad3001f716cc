/*
 * Presenter for the receipt screen that runs blocking lookups on a background thread with Anko's
 * doAsync and then reports to the Moxy view state on the main thread. loadReceipt fetches a stored
 * purchase by id. requestBarcode fills in a cart's receipt barcode, receipt number and store info
 * from a service call, but only when one of them is missing, and then hands the cart back to the
 * view. Both methods log failures under the Receipt category and still notify the view, so the
 * screen gets a callback on error as well as on success.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.ProductReceipt
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class ReceiptPresenter : MvpPresenter<ReceiptPresenterView>() {

    /**
     * Fetches the purchase with AccountHolder.getPurchase off the main thread. A null result is
     * reported as onReceiptLoadingError(null), so the view must handle an error that has no
     * throwable.
     */
    fun loadReceipt(id: String) {
        doAsync({
            // The first lambda is doAsync's exception handler. It logs the failure, then switches
            // to Dispatchers.Main so that the view is called on the main thread.
            AppLog.ex(LogCategory.Receipt, it)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onReceiptLoadingError(it)
            }
        }) {

            val receipt = AccountHolder.getPurchase(id)
            GlobalScope.launch(Dispatchers.Main) {
                if (receipt != null) {
                    viewState.onReceiptLoaded(receipt)
                } else {
                    viewState.onReceiptLoadingError(null)
                }
            }

        }
    }

    fun requestBarcode(cart: ShoppingCart, shouldOpen: Boolean) {
        doAsync({
            // On failure the view still receives onRequestDetails with the cart as it stands,
            // which may already hold fields set before the exception.
            AppLog.ex(LogCategory.Receipt, it)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onRequestDetails(cart, shouldOpen)
            }
        }) {
            // The request is skipped only when barcode and receipt number are non-empty and store
            // zip and city are non-null and non-empty; any one of them missing triggers a fresh
            // call.
            if (cart.orderReceiptBarcode.isNotEmpty() &&
                cart.receiptNumber.isNotEmpty() &&
                !cart.storeZip.isNullOrEmpty() &&
                !cart.storeCity.isNullOrEmpty()
            ) {
                // no need for a request
            } else {
                // request
                val profile = AccountHolder.profile

                // execute() blocks this background thread. A null body leaves barcode and number
                // as empty strings and passes null store info to updateShopInfo.
                val response: ProductReceipt? = ServiceApi.getHeimdal().getReceiptNumber(
                    cart.basketId,
                    profile.getTokenForHeimdal(),
                    CryptoUtil.generateHeimdalJwt()
                ).execute().body()

                cart.orderReceiptBarcode = response?.receiptBarCode ?: ""
                cart.receiptNumber = response?.receiptNumber ?: ""

                cart.updateShopInfo(response?.storeInfo)
                AccountHolder.updateOrderDetails(cart)

            }
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onRequestDetails(cart, shouldOpen)
            }
        }
    }

    fun refund(item: ProductItem, basket: ShoppingCart) {
    }
}
