/*
 * Tells Moxy how to supply the fragment's single presenter. It lists one field binder that builds
 * a fresh PunchCardsPresenter and writes it into punchCardsPresenter.
 */
package dk.sg.cp.features.punchcards.ui

import dk.sg.cp.features.punchcards.PunchCardsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy locates this binder by the "$$PresentersBinder" suffix on the fragment's class name
class `PunchCardListFragment$$PresentersBinder` : PresenterBinder<PunchCardListFragment>() {

    public override fun getPresenterFields(): MutableList<PresenterField<in PunchCardListFragment>> {
        // Capacity 1 matches the one injected field.
        val presenters = ArrayList<PresenterField<in PunchCardListFragment>>(1)
        presenters.add(PunchCardsPresenterBinder())
        return presenters
    }

    inner class PunchCardsPresenterBinder : PresenterField<PunchCardListFragment>(
            "punchCardsPresenter",
            null,
            PunchCardsPresenter::class.java
        ) {
        public override fun bind(
            target: PunchCardListFragment,
            presenter: MvpPresenter<*>,
        ) {
            // The cast relies on the presenter coming from providePresenter, which builds a
            // PunchCardsPresenter.
            target.punchCardsPresenter = presenter as PunchCardsPresenter
        }

        public override fun providePresenter(target: PunchCardListFragment): MvpPresenter<*> =
            PunchCardsPresenter()
    }
}
