/*
 * Callbacks the presenter sends to the cards screen; with OneExecutionStateStrategy each command
 * reaches a view once and is not replayed on reattach.
 */
package dk.telvetro.scanandgo.kt.screen.card

import dk.telvetro.scanandgo.api.cc.PaymentMeans
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface CardsPresenterView: MvpView {

    fun onCadsLoaded(cards: PaymentMeans)

    fun onCardRemoved()
}
