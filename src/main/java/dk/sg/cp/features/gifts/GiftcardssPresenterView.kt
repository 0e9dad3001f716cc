/*
 * Moxy view contract for the gift card screen: the latest card list is replayed to a view that
 * reattaches, while errors and clip changes are one-off events.
 */
package dk.sg.cp.features.gifts

import dk.sg.cp.features.gifts.model.Giftcard
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface GiftcardssPresenterView : MvpView {

    /**
     * AddToEndSingleStrategy keeps only the most recent list in the view state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onGiftcardUpdate(list: MutableList<Giftcard>)

    /**
     * Delivered once and not replayed on reattach; the empty default bodies make overriding
     * optional.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGiftcardError(err: Throwable) {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGiftcardClipped(giftCard: Giftcard) {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGiftcardUnclipped(giftCard: Giftcard) {}
}
