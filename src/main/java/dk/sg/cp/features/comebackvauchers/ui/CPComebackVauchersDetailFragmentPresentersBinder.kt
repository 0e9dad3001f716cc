/*
 * Binds the presenter for the detail fragment through Moxy. getPresenterFields returns one field
 * for comebackVauchersPreenter. Its providePresenter creates a new ComebackVauchersListPresented,
 * and its bind casts that presenter and stores it on the fragment.
 */
package dk.sg.cp.features.comebackvauchers.ui

import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresented
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CPComebackVauchersDetailFragment$$PresentersBinder` :
    PresenterBinder<CPComebackVauchersDetailFragment>() {
    public override fun getPresenterFields(): MutableList<PresenterField<in CPComebackVauchersDetailFragment>> {
        // Sized for one entry, matching the fragment's single @InjectPresenter field.
        val fields =
            ArrayList<PresenterField<in CPComebackVauchersDetailFragment>>(1)

        fields.add(
            ComebackVauchersPreenterBinder()
        )

        return fields
    }

    inner class ComebackVauchersPreenterBinder :
        PresenterField<CPComebackVauchersDetailFragment>(
            "comebackVauchersPreenter",
            null, ComebackVauchersListPresented::class.java
        ) {
        override fun bind(
            target: CPComebackVauchersDetailFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast expects the presenter that providePresenter created; any other presenter
            // type throws ClassCastException.
            target.comebackVauchersPreenter = presenter as ComebackVauchersListPresented
        }

        override fun providePresenter(delegateTag: CPComebackVauchersDetailFragment): MvpPresenter<*> {
            return ComebackVauchersListPresented()
        }
    }
}
