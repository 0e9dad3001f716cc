/*
 * Declares the callbacks a scanner presenter sends to its screen: cart state with a lock flag,
 * sync results and errors, unknown, forbidden or hard-tagged products, employee-number scans and
 * cart limits.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.scanner.api.dto.ApiEanError
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorBase
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Set on the interface, this one-execution strategy covers every method, so no call is kept for
 * replay after it has been delivered.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ScannerPresenterView : MvpView {

    fun onShoppingCartStateChanged(shoppingCart: ShoppingCart, locked: Boolean)

    fun onShoppingCartSyncError(code: Int, error: ProductErrorBase?)

    fun onShoppingCartUnexpectedError()

    fun onScanUnknownProduct(eans: List<String>)

    fun onImagrUnknownOrForbiddenProductsDetected(eans: List<String>)

    fun onProductWithSecurityHardTagScanned(hardTaggedItem: ProductItem)

    fun onSyncSuccess()

    fun onScanEmployeeNumber(barcode: String)

    fun onItemsLimitReached(items: List<ApiEanError>)

    fun onMaxPriceReached()

    fun onCartLockedDueToPreviousPaymentInWaitingStatus()

    /**
     * Has a no-op default, so screens may leave it out.
     */
    fun adjustSwipeRefreshAvailabilityState() = Unit
}
