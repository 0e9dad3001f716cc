/*
 * Binds MorePresenter to MoreFragment for Moxy by hand. It declares one field named morePresenter.
 * Its provider creates a new MorePresenter, and bind casts the presenter it is given and stores it
 * in the fragment's lateinit field.
 */
package dk.sg.cp.features.more.ui

import dk.sg.cp.features.more.MorePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MoreFragment$$PresentersBinder` : PresenterBinder<MoreFragment>() {
     override fun getPresenterFields(): MutableList<PresenterField<in MoreFragment>> = arrayListOf (
            MorePresenterBinder()
        )

    inner class MorePresenterBinder : PresenterField<MoreFragment> ("morePresenter",null,
        MorePresenter::class.java){
        override fun providePresenter(delegateTo: MoreFragment): MvpPresenter<*> {
           return MorePresenter()
        }

        override fun bind(delegateTo: MoreFragment, presenter: MvpPresenter<*>) {
            // The cast relies on this field's provider returning MorePresenter.
            delegateTo.morePresenter = presenter as MorePresenter
        }

    }
}
