/*
 * Declares the callbacks the add-card presenter sends its view; each is delivered once and not
 * replayed on re-attach.
 */
package dk.telvetro.scanandgo.kt.screen.card

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddCardPresenterView : MvpView {
    fun onSessionUrlReceived(url: String)
    fun onCardLinked()
    fun onMeeError(t: Throwable)
    fun onBamboraError(t: Throwable)
}
