/*
 * Declares one presenter field for EnableCanaryView, so Moxy can create a new CanaryPresenter
 * through providePresenter and then store it in the view's canaryPresenter property through bind.
 */
package dk.sg.cp.components

import dk.sg.cp.features.login.CanaryPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `EnableCanaryView$$PresentersBinder` : PresenterBinder<EnableCanaryView>() {

    override fun getPresenterFields(): MutableList<PresenterField<in EnableCanaryView>> {
        return mutableListOf(
                CanaryPresenterBinder()
        )
    }

    inner class CanaryPresenterBinder : PresenterField<EnableCanaryView>("canaryPresenter", null, CanaryPresenter::class.java) {

        override fun bind(view: EnableCanaryView, presenter: MvpPresenter<*>?) {
            // The cast fails for any other presenter type, so the field's declared class must stay
            // CanaryPresenter.
            view.canaryPresenter = presenter as CanaryPresenter
        }

        override fun providePresenter(view: EnableCanaryView): MvpPresenter<*> {
            return CanaryPresenter()
        }
    }
}
