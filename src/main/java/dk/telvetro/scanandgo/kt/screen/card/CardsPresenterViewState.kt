/*
 * Sits between CardsPresenter and its attached views. Each call wraps its arguments in a command
 * and registers it with beforeApply. It then forwards the call to every attached view and finally
 * calls afterApply. Under the one-execution strategy this keeps a command queued until a view has
 * received it, then drops it.
 */
package dk.telvetro.scanandgo.kt.screen.card

import dk.telvetro.scanandgo.api.cc.PaymentMeans
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CardsPresenterView$$State` : MvpViewState<CardsPresenterView>(), CardsPresenterView {

    override fun onCadsLoaded(cards: PaymentMeans) {
        val command = OnCadsLoadedCommand(cards)
        viewCommands.beforeApply(command)

        // Returning early skips afterApply, so the command stays queued and is delivered when a
        // view next attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onCadsLoaded(cards)
        }

        viewCommands.afterApply(command)
    }

    override fun onCardRemoved() {
        val command = OnCardRemovedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onCardRemoved()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holding the cards lets the queued command be applied later to a view that attaches after the
     * load finished.
     */
    inner class OnCadsLoadedCommand(val cards: PaymentMeans) : ViewCommand<CardsPresenterView>("onCadsLoaded", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CardsPresenterView) {
            view.onCadsLoaded(cards)
        }
    }

    inner class OnCardRemovedCommand: ViewCommand<CardsPresenterView>("onCardRemoved", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CardsPresenterView) {
            view.onCardRemoved()
        }
    }
}
