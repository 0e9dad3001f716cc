/*
 * Links EditCardFragment to its presenter. getPresenterFields returns one field, whose
 * providePresenter creates a new CardsPresenter and whose bind stores it in the fragment's
 * presenter property.
 */
package dk.telvetro.scanandgo.kt.screen.card

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `EditCardFragment$$PresentersBinder` : moxy.PresenterBinder<EditCardFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in EditCardFragment>> {
        val presenters = ArrayList<PresenterField<in EditCardFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<EditCardFragment>("presenter", null, CardsPresenter::class.java) {
        override fun bind(target: EditCardFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast throws if a presenter of another type is given.
            target.presenter = presenter as CardsPresenter
        }

        override fun providePresenter(delegateView: EditCardFragment): MvpPresenter<*> = CardsPresenter()

    }
}
