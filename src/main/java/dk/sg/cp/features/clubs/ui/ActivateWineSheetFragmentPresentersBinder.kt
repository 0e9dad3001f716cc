/*
 * Hands Moxy the single presenter that ActivateWineSheetFragment needs. getPresenterFields lists
 * one field. That field's providePresenter builds a new ClubsPresenter, and bind stores it in the
 * fragment's clubsPresenter.
 */
package dk.sg.cp.features.clubs.ui

import dk.sg.cp.features.clubs.ClubsPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ActivateWineSheetFragment$$PresentersBinder` : PresenterBinder<ActivateWineSheetFragment>() {

    inner class ClubsPresenterBinder : PresenterField<ActivateWineSheetFragment>(
        "clubsPresenter", null, ClubsPresenter::class.java
    ) {
        override fun bind(fragment: ActivateWineSheetFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter coming from providePresenter below.
            fragment.clubsPresenter = presenter as ClubsPresenter
        }

        override fun providePresenter(fragment: ActivateWineSheetFragment): MvpPresenter<*> {
            return ClubsPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ActivateWineSheetFragment>> {
        val presenters = mutableListOf<PresenterField<in ActivateWineSheetFragment>>()
        presenters.add(ClubsPresenterBinder())
        return presenters
    }
}
