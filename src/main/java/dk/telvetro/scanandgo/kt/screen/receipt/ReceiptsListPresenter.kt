/*
 * Fetches pages of purchase history from the Heimdal service on a background thread and stores
 * them through AccountHolder. It then reports the stored receipts, or the failure, to the view on
 * the main thread.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.scanner.api.dto.ProductBasketDto
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync

@InjectViewState
class ReceiptsListPresenter: MvpPresenter<ReceiptsListPresenterView>() {
    val pageSize:Int = 10
    /**
     * A null startPage means a fresh load: stored receipts are cleared and page 1 is requested.
     */
    fun loadReceipts(startPage: Int? = null) {
        // This first lambda handles any exception thrown by the block: it logs the exception and
        // posts the error to the view on the main thread.
        doAsync({
            AppLog.ex(LogCategory.Receipt, it)
            GlobalScope.launch(Dispatchers.Main) { viewState.onReceiptsLoadingError(it) }
        }) {
            if(startPage == null) {
                AccountHolder.clearReceipts()
            }
            val profile = AccountHolder.profile

            val cartDtos = mutableListOf<ProductBasketDto>()
            ServiceApi.getHeimdal()
                .getPurchaseHistory(
                    JwtUtil.getId(profile.getSafeIdToken()),
                    startPage ?: 1,
                    pageSize,
                    profile.getTokenForHeimdal(),
                    CryptoUtil.generateHeimdalJwt()
                )
                .execute()
                .run {
                    // An unsuccessful response or a null body counts as an empty page, so the
                    // stored receipts are reported rather than an error.
                    if(isSuccessful) {
                        cartDtos.addAll(body() ?: emptyList())
                    }
                }

            cartDtos.forEach {
                // Each fetched basket is merged into AccountHolder together with a fresh cart
                // marked closed.
                AccountHolder.mergeShoppingCart(ShoppingCart().apply { closed = true }, it)
            }

            if(cartDtos.isEmpty()) {
                GlobalScope.launch(Dispatchers.Main) { viewState.onReceiptsLoaded(AccountHolder.getReceipts()) }
            } else {
                // The view receives everything AccountHolder now holds, not only this page; a
                // blank cart is appended only when this page returned baskets.
                GlobalScope.launch(Dispatchers.Main) { viewState.onReceiptsLoaded(AccountHolder.getReceipts() + listOf(ShoppingCart())) }
            }
        }
    }

    fun loadMoreReceipts(currentItemsCount: Int) {
        // Rounds the count up to whole pages and asks for the page after that; for example, 10
        // gives 1 + 0 + 1 = 2 and 25 gives 2 + 1 + 1 = 4.
        loadReceipts(currentItemsCount / pageSize + (if(currentItemsCount % pageSize > 0) 1 else 0) + 1)
    }
}
