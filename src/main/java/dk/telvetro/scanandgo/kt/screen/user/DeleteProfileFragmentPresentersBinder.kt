/*
 * Wires DeleteProfileFragment's @InjectPresenter field for Moxy. It lists a single PresenterField,
 * which creates a DeleteProfilePresenter and assigns it to the fragment's deleteProfilePresenter
 * property.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeleteProfileFragment$$PresentersBinder` : PresenterBinder<DeleteProfileFragment>() {

    override fun getPresenterFields(): List<PresenterField<in DeleteProfileFragment>> {
        val presenters = ArrayList<PresenterField<in DeleteProfileFragment>>(1)
        DeleteProfilePresenterBinder().apply { presenters.add(this) }

        return presenters
    }

    /**
     * The name passed here matches the fragment's annotated property. bind casts whatever
     * presenter Moxy hands back, and providePresenter ignores the fragment and returns a new
     * instance.
     */
    inner class DeleteProfilePresenterBinder : PresenterField<DeleteProfileFragment>("deleteProfilePresenter", null, DeleteProfilePresenter::class.java) {

        override fun bind(target: DeleteProfileFragment, presenter: MvpPresenter<*>) {
            target.deleteProfilePresenter = presenter as DeleteProfilePresenter
        }

        override fun providePresenter(delegateTag: DeleteProfileFragment): MvpPresenter<*> {
            return DeleteProfilePresenter()
        }
    }
}
