/*
 * Wires CardsFragment's cardsPresenter field for the presenter library with a single field binder.
 * The binder creates a new CardsPresenter and assigns it to the fragment. The "cardsPresenter"
 * name string must match the property.
 */
package dk.telvetro.scanandgo.kt.screen.card

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CardsFragment$$PresentersBinder`: PresenterBinder<CardsFragment>() {

	override fun getPresenterFields(): List<PresenterField<in CardsFragment>> {
		return mutableListOf(CardsPresenterBinder())
	}

	inner class CardsPresenterBinder: PresenterField<CardsFragment>("cardsPresenter", null, CardsPresenter::class.java) {

		override fun bind(target: CardsFragment, presenter: MvpPresenter<*>) {
			target.cardsPresenter = presenter as CardsPresenter
		}

		override fun providePresenter(fragment: CardsFragment): MvpPresenter<*> = CardsPresenter()
	}


}
