/*
 * Callbacks for the receipts screen: the loaded feed with its card count, or a failure.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPReceiptTemp
import moxy.MvpView

interface ReceiptsPresenterView : MvpView {
    fun onReceiptsFeedUpdate(data: CPReceiptTemp, cards: Int)
    fun onReceiptsFeedError(err: Throwable)
}
