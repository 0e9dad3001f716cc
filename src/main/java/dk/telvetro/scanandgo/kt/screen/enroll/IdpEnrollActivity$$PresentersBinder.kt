/*
 * Tells Moxy how to fill the presenter field of IdpEnrollActivity. providePresenter builds a new
 * EnrollPresenter, and bind assigns it to the activity. The field is registered with a null tag,
 * and getPresenterFields returns this single binder.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `IdpEnrollActivity$$PresentersBinder` : moxy.PresenterBinder<IdpEnrollActivity>() {
    inner class PresenterBinder : PresenterField<IdpEnrollActivity>("presenter", null, EnrollPresenter::class.java) {
        override fun bind(target: IdpEnrollActivity?, presenter: MvpPresenter<*>?) {
            target!!.presenter = presenter as EnrollPresenter
        }

        override fun providePresenter(delegated: IdpEnrollActivity?): MvpPresenter<*> {
            return EnrollPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<out PresenterField<in IdpEnrollActivity>> {
        return mutableListOf(PresenterBinder())
    }
}
