/*
 * Connects GamePlayerFragment to a GamificationPresenter for Moxy through one presenter field,
 * which creates a new presenter and stores it in the fragment's gamificationPresenter property.
 */
package dk.sg.cp.features.gamification.ui

import dk.sg.cp.features.gamification.GamificationPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `GamePlayerFragment$$PresentersBinder` : PresenterBinder<GamePlayerFragment>() {

    inner class GamificationPresenterBinder :
        PresenterField<GamePlayerFragment>(
            "gamificationPresenter",
            null,
            GamificationPresenter::class.java
        ) {
        override fun bind(fragment: GamePlayerFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the presenter this field provided.
            fragment.gamificationPresenter = presenter as GamificationPresenter
        }

        override fun providePresenter(fragment: GamePlayerFragment): MvpPresenter<*> {
            return GamificationPresenter()
        }
    }

    /**
     * Only one field is listed, so the fragment has exactly one presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in GamePlayerFragment>> {
        return arrayListOf(
            GamificationPresenterBinder()
        )
    }

}
