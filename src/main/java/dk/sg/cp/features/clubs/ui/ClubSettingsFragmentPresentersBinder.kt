/*
 * Connects the fragment's clubsPresenter field to Moxy. getPresenterFields reports a single field
 * descriptor for it; that descriptor's providePresenter creates the ClubsPresenter, and its bind
 * assigns the presenter to the fragment.
 */
package dk.sg.cp.features.clubs.ui

import dk.sg.cp.features.clubs.ClubsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ClubSettingsFragment$$PresentersBinder` : PresenterBinder<ClubSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ClubSettingsFragment>> {
        return mutableListOf<PresenterField<in ClubSettingsFragment>>().apply {
            add(ClubsPresenterBinder())
        }
    }

    /**
     * Presenter binder for presenter field with name: "clubsPresenter".
     *
     * Presenter Type: [ClubsPresenter]
     * Presenter Id: "null"
     */
    inner class ClubsPresenterBinder : PresenterField<ClubSettingsFragment>(
        "clubsPresenter", null, ClubsPresenter::class.java
    ) {
        override fun bind(thisInstance: ClubSettingsFragment, delegated: MvpPresenter<*>?) {
            // The cast throws if Moxy passes null or a presenter of another type.
            thisInstance.clubsPresenter = delegated as ClubsPresenter
        }

        override fun providePresenter(thisInstance: ClubSettingsFragment): MvpPresenter<*> {
            // Builds a new presenter with no arguments each time it is called.
            return ClubsPresenter()
        }
    }
}
