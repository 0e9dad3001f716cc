/*
 * Callbacks for the latest-receipt presenter; with SkipStrategy, Moxy delivers each call only to
 * views attached at that moment and never replays it.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPLatestReceipt
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LastReceiptPresenterView : MvpView {
    @StateStrategyType(value = SkipStrategy::class)
    fun onLatestReceipt(receipt: CPLatestReceipt)
    @StateStrategyType(value = SkipStrategy::class)
    fun onLatestReceiptError(err: Throwable)
}
