/*
 * Lets Moxy supply the fragment's presenter: the field descriptor names the `clubsPresenter`
 * property, `providePresenter` builds a fresh `ClubsPresenter`, and `bind` writes the instance
 * Moxy hands back into the fragment.
 */
package dk.sg.cp.features.clubs.ui

import dk.sg.cp.features.clubs.ClubsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ActivateBilliesSheetFragment$$PresentersBinder` : PresenterBinder<ActivateBilliesSheetFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in ActivateBilliesSheetFragment>> {
		return arrayListOf(ClubsPresenterBinder())
	}

	inner class ClubsPresenterBinder : PresenterField<ActivateBilliesSheetFragment>(
		"clubsPresenter",
		null,
		ClubsPresenter::class.java
	) {
		override fun bind(target: ActivateBilliesSheetFragment, presenter: MvpPresenter<*>) {
			// A presenter of another type would throw `ClassCastException` here.
			target.clubsPresenter = presenter as ClubsPresenter
		}

		override fun providePresenter(delegateTag: ActivateBilliesSheetFragment): MvpPresenter<*> {
			return ClubsPresenter()
		}
	}
}
