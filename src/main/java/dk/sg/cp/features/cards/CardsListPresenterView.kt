/*
 * Callbacks a cards-list presenter sends to its view; both do nothing by default.
 */
package dk.sg.cp.features.cards

import dk.sg.cp.features.cards.model.CPLinkedCard
import moxy.MvpView

interface CardsListPresenterView : MvpView {
    fun onLinkedCardsLoaded(cards: List<CPLinkedCard>) {

    }

    fun onLinkedCardLoadingError(err: Throwable) {

    }
}
