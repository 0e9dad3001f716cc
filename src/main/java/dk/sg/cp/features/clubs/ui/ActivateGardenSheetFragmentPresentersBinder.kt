/*
 * Hands Moxy the single presenter that ActivateGardenSheetFragment needs. getPresenterFields lists
 * one field. That field's providePresenter builds a new ClubsPresenter, and bind stores it in the
 * fragment's clubsPresenter.
 */
package dk.sg.cp.features.clubs.ui

import dk.sg.cp.features.clubs.ClubsPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ActivateGardenSheetFragment$$PresentersBinder` : PresenterBinder<ActivateGardenSheetFragment>() {

    inner class ClubsPresenterBinder : PresenterField<ActivateGardenSheetFragment>(
        "clubsPresenter", null, ClubsPresenter::class.java
    ) {
        override fun bind(fragment: ActivateGardenSheetFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter coming from providePresenter below.
            fragment.clubsPresenter = presenter as ClubsPresenter
        }

        override fun providePresenter(fragment: ActivateGardenSheetFragment): MvpPresenter<*> {
            return ClubsPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ActivateGardenSheetFragment>> {
        val presenters = mutableListOf<PresenterField<in ActivateGardenSheetFragment>>()
        presenters.add(ClubsPresenterBinder())
        return presenters
    }
}
