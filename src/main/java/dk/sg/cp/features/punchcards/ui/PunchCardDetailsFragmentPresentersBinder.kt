/*
 * Binds PunchCardDetailsFragment to Moxy by declaring its one presenter field,
 * punchCardsPresenter. Moxy builds the presenter through providePresenter, here a new
 * PunchCardsPresenter, and assigns it to the lateinit field through bind.
 */
package dk.sg.cp.features.punchcards.ui

import dk.sg.cp.features.punchcards.PunchCardsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PunchCardDetailsFragment$$PresentersBinder` : PresenterBinder<PunchCardDetailsFragment>() {
    override fun getPresenterFields() =
            mutableListOf<PresenterField<in PunchCardDetailsFragment>>().apply {
                add(PunchCardsPresenterBinder())
            }


    inner class PunchCardsPresenterBinder : PresenterField<PunchCardDetailsFragment>(
            "punchCardsPresenter",
            null,
            PunchCardsPresenter::class.java
    ) {

        override fun bind(target: PunchCardDetailsFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if Moxy supplies a presenter of any other type.
            target.punchCardsPresenter = presenter as PunchCardsPresenter
        }

        override fun providePresenter(target: PunchCardDetailsFragment): MvpPresenter<*> {
            return PunchCardsPresenter()
        }
    }
}
