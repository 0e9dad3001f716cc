/*
 * Tells Moxy how to fill the fragment's clubsPresenter field. Moxy reads the field list, gets a
 * presenter from providePresenter, and passes it to bind, which assigns it to the fragment.
 */
package dk.sg.cp.features.clubs.ui

import dk.sg.cp.features.clubs.ClubsPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ActivateFFDSSheetFragment$$PresentersBinder` :
    PresenterBinder<ActivateFFDSSheetFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ActivateFFDSSheetFragment>> {
        val presenterBinders = ArrayList<PresenterField<in ActivateFFDSSheetFragment>>(1)
        // There is one entry, which matches the fragment's single @InjectPresenter field.
        presenterBinders.add(ClubsPresenterBinder())
        return presenterBinders
    }

    inner class ClubsPresenterBinder :
        PresenterField<ActivateFFDSSheetFragment>(
            "clubsPresenter",
            null,
            ClubsPresenter::class.java
        ) {
        override fun bind(
            target: ActivateFFDSSheetFragment,
            presenter: moxy.MvpPresenter<*>
        ) {
            // The cast is valid because providePresenter below always creates a ClubsPresenter.
            target.clubsPresenter = presenter as ClubsPresenter
        }

        /**
         * A new presenter is created on each call; the fragment argument is not used.
         */
        override fun providePresenter(delegated: ActivateFFDSSheetFragment): moxy.MvpPresenter<*> {
            return ClubsPresenter()
        }
    }
}
