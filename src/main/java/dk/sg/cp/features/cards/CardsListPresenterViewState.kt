/*
 * Implements CardsListPresenterView itself, so each callback is recorded as a command before it
 * reaches the attached views. Each method wraps its argument in a command and registers it with
 * viewCommands. It then forwards the call to every view and finally reports it applied. Recorded
 * commands can later be replayed to a view through apply.
 */
package dk.sg.cp.features.cards

import dk.sg.cp.features.cards.model.CPLinkedCard
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CardsListPresenterView$$State` : MvpViewState<CardsListPresenterView>(), CardsListPresenterView {
    override fun onLinkedCardsLoaded(cards: List<CPLinkedCard>) {
        val command = OnLinkedCardsLoadedCommand(cards)
        viewCommands.beforeApply(command)

        // With no view attached the method returns before forwarding or afterApply, so the
        // recorded command is all that remains.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLinkedCardsLoaded(cards)
        }

        viewCommands.afterApply(command)
    }

    override fun onLinkedCardLoadingError(err: Throwable) {
        val command = OnLinkedCardLoadingErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onLinkedCardLoadingError(err)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this kind, placed at the end of the
     * queue.
     */
    inner class OnLinkedCardsLoadedCommand(val cards: List<CPLinkedCard>) : ViewCommand<CardsListPresenterView>("onLinkedCardsLoaded", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CardsListPresenterView) {
            view.onLinkedCardsLoaded(cards)
        }
    }

    inner class OnLinkedCardLoadingErrorCommand(val err: Throwable) : ViewCommand<CardsListPresenterView>("onLinkedCardLoadingError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CardsListPresenterView) {
            view.onLinkedCardLoadingError(err)
        }
    }
}
