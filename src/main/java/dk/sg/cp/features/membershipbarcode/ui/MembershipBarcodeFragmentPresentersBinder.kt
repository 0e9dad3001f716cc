/*
 * Lets Moxy fill the fragment's presenter property. getPresenterFields reports the one field
 * "presenter", providePresenter builds a new MembershipBarcodePresenter, and bind casts it and
 * stores it in the lateinit field, which must happen before configure calls presenter.barcode.
 */
package dk.sg.cp.features.membershipbarcode.ui

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MembershipBarcodeFragment$$PresentersBinder` : moxy.PresenterBinder<MembershipBarcodeFragment>() {
	override fun getPresenterFields() = listOf(PresenterBinder())

	inner class PresenterBinder : PresenterField<MembershipBarcodeFragment>(
			"presenter", null, MembershipBarcodePresenter::class.java) {
		override fun bind(fragment: MembershipBarcodeFragment, presenter: MvpPresenter<*>) {
			fragment.presenter = presenter as MembershipBarcodePresenter
		}

		override fun providePresenter(fragment: MembershipBarcodeFragment): MvpPresenter<*> =
				MembershipBarcodePresenter()
	}
}
