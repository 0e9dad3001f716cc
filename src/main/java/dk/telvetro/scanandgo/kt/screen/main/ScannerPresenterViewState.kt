/*
 * Buffers calls to the scanner screen's view so they reach the views attached now, or a view
 * attached later exactly once. Each override wraps its arguments in a matching inner ViewCommand
 * and lets the command queue apply the strategy. It then forwards the call to every attached view
 * and lets the queue apply the strategy again. With the one-execution strategy, a call made while
 * no view is attached stays queued and is later replayed through the command's apply method. A
 * delivered call is removed. The command queue and the view set are inherited from MvpViewState.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.scanner.api.dto.ApiEanError
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorBase
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the view interface itself, so a presenter can call it as its view whether or not a
 * screen is attached.
 */
class ScannerPresenterViewState : MvpViewState<ScannerPresenterView>(), ScannerPresenterView {
    /**
     * Sets the pattern that every override below repeats. Reordering the three steps changes
     * whether a call gets replayed.
     */
    override fun onShoppingCartStateChanged(shoppingCart: ShoppingCart, locked: Boolean) {
        OnShoppingCartStateChangedCommand(shoppingCart, locked).apply {
            // Under the one-execution strategy the queue records the command here, before views
            // are checked, so the command survives if delivery is skipped.
            viewCommands.beforeApply(this)
            // Because apply is inline, this return leaves the whole override. afterApply is then
            // skipped, so a cart update made while the screen is detached stays queued until a
            // view attaches.
            if (hasNotView()) return
            // Each attached view receives the same cart and lock flag in one pass. With two views,
            // both are updated.
            for (view in views) {
                view.onShoppingCartStateChanged(shoppingCart, locked)
            }
            // Runs only after delivery. Under the one-execution strategy it removes the command
            // again, so a view attached later does not receive this cart state a second time.
            viewCommands.afterApply(this)
        }
    }

    /**
     * error is nullable and passed through unchanged, so views must handle a sync error that
     * carries only the code.
     */
    override fun onShoppingCartSyncError(code: Int, error: ProductErrorBase?) {
        OnShoppingCartSyncErrorCommand(code, error).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onShoppingCartSyncError(code, error)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onShoppingCartUnexpectedError() {
        OnShoppingCartUnexpectedErrorCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onShoppingCartUnexpectedError()
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * The EAN list is kept in the command as given, without a copy, and the same list object goes
     * to a replayed view.
     */
    override fun onScanUnknownProduct(eans: List<String>) {
        OnScanUnknownProductCommand(eans).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onScanUnknownProduct(eans)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onImagrUnknownOrForbiddenProductsDetected(eans: List<String>) {
        OnImagrUnknownOrForbiddenProductsDetectedCommand(eans).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onImagrUnknownOrForbiddenProductsDetected(eans)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onProductWithSecurityHardTagScanned(hardTaggedItem: ProductItem) {
        OnProductWithSecurityHardTagScannedCommand(hardTaggedItem).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onProductWithSecurityHardTagScanned(hardTaggedItem)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onSyncSuccess() {
        OnSyncSuccessCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onSyncSuccess()
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * The barcode is forwarded as a raw string. No parsing or checking happens at this layer.
     */
    override fun onScanEmployeeNumber(barcode: String) {
        OnScanEmployeeNumberCommand(barcode).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onScanEmployeeNumber(barcode)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onItemsLimitReached(items: List<ApiEanError>) {
        OnItemsLimitReachedCommand(items).apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onItemsLimitReached(items)
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onMaxPriceReached() {
        OnMaxPriceReachedCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onMaxPriceReached()
            }
            viewCommands.afterApply(this)
        }
    }

    override fun onCartLockedDueToPreviousPaymentInWaitingStatus() {
        OnCartLockedDueToPreviousPaymentInWaitingStatusCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.onCartLockedDueToPreviousPaymentInWaitingStatus()
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Overrides the interface's no-op default, so this call is queued and replayed like the
     * others, even though views that keep the default ignore it.
     */
    override fun adjustSwipeRefreshAvailabilityState() {
        AdjustSwipeRefreshAvailabilityStateCommand().apply {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            for (view in views) {
                view.adjustSwipeRefreshAvailabilityState()
            }
            viewCommands.afterApply(this)
        }
    }

    /**
     * Each inner command stores one call's arguments. Its ViewCommand tag is the method name, and
     * it uses the same strategy class the interface declares, so the queue handles it by that
     * strategy.
     */
    inner class OnShoppingCartStateChangedCommand(
            val shoppingCart: ShoppingCart,
            val locked: Boolean,
    ) : ViewCommand<ScannerPresenterView>("onShoppingCartStateChanged", OneExecutionStateStrategy::class.java) {
        /**
         * Runs when a queued command is replayed to a newly attached view, repeating the call with
         * the stored arguments.
         */
        override fun apply(view: ScannerPresenterView) {
            view.onShoppingCartStateChanged(shoppingCart, locked)
        }
    }

    inner class OnShoppingCartSyncErrorCommand(val code: Int, val error: ProductErrorBase?) : ViewCommand<ScannerPresenterView>("onShoppingCartSyncError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onShoppingCartSyncError(code, error)
        }
    }

    /**
     * Commands for calls without arguments carry no fields. Two queued instances are replayed as
     * two separate calls.
     */
    inner class OnShoppingCartUnexpectedErrorCommand : ViewCommand<ScannerPresenterView>("onShoppingCartUnexpectedError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onShoppingCartUnexpectedError()
        }
    }

    inner class OnScanUnknownProductCommand(val eans: List<String>) : ViewCommand<ScannerPresenterView>("onScanUnknownProduct", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onScanUnknownProduct(eans)
        }
    }

    inner class OnImagrUnknownOrForbiddenProductsDetectedCommand(val eans: List<String>) : ViewCommand<ScannerPresenterView>("onImagrUnknownOrForbiddenProductsDetected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onImagrUnknownOrForbiddenProductsDetected(eans)
        }
    }

    inner class OnProductWithSecurityHardTagScannedCommand(val hardTaggedItem: ProductItem) : ViewCommand<ScannerPresenterView>("onProductWithSecurityHardTagScanned", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onProductWithSecurityHardTagScanned(hardTaggedItem)
        }
    }

    inner class OnSyncSuccessCommand : ViewCommand<ScannerPresenterView>("onSyncSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onSyncSuccess()
        }
    }

    inner class OnScanEmployeeNumberCommand(val barcode: String) : ViewCommand<ScannerPresenterView>("onScanEmployeeNumber", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onScanEmployeeNumber(barcode)
        }
    }

    inner class OnItemsLimitReachedCommand(val items: List<ApiEanError>) : ViewCommand<ScannerPresenterView>("onItemsLimitReached", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onItemsLimitReached(items)
        }
    }

    inner class OnMaxPriceReachedCommand : ViewCommand<ScannerPresenterView>("onMaxPriceReached", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onMaxPriceReached()
        }
    }

    inner class OnCartLockedDueToPreviousPaymentInWaitingStatusCommand : ViewCommand<ScannerPresenterView>("onCartLockedDueToPreviousPaymentInWaitingStatus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.onCartLockedDueToPreviousPaymentInWaitingStatus()
        }
    }

    /**
     * Replays the swipe-refresh adjustment. For a view that keeps the interface default, the call
     * does nothing.
     */
    inner class AdjustSwipeRefreshAvailabilityStateCommand : ViewCommand<ScannerPresenterView>("adjustSwipeRefreshAvailabilityState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ScannerPresenterView) {
            view.adjustSwipeRefreshAvailabilityState()
        }
    }
}
