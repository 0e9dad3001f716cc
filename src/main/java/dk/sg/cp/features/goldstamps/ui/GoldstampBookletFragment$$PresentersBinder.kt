/*
 * Links GoldstampBookletFragment to its presenter through a single field descriptor.
 * getPresenterFields returns that descriptor. providePresenter creates a new GoldstampsPresenter,
 * and bind assigns the supplied presenter to the fragment's goldstampsPresenter property.
 */
package dk.sg.cp.features.goldstamps.ui

import dk.sg.cp.features.goldstamps.GoldstampsPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `GoldstampBookletFragment$$PresentersBinder`: PresenterBinder<GoldstampBookletFragment>() {
    open inner class GoldstampsPresenterBinder: PresenterField<GoldstampBookletFragment>("goldstampsPresenter", null, GoldstampsPresenter::class.java) {
        override fun bind(target: GoldstampBookletFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast throws ClassCastException if the supplied presenter is of any
            // other class.
            target.goldstampsPresenter = presenter as GoldstampsPresenter
        }

        override fun providePresenter(delegateView: GoldstampBookletFragment): MvpPresenter<*> {
            return GoldstampsPresenter()
        }
    }
    override fun getPresenterFields(): MutableList<PresenterField<in GoldstampBookletFragment>> {
        // Sized for the one descriptor it holds; adding presenter fields to the fragment means
        // adding binders here.
        var presenterBinders: MutableList<PresenterField<in GoldstampBookletFragment>> = ArrayList(1)
        presenterBinders.add(GoldstampsPresenterBinder())
        return presenterBinders
    }
}
