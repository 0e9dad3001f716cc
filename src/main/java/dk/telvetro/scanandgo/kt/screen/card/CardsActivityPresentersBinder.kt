/*
 * Connects CardsActivity to Moxy. It reports one presenter field, cardsPresenter, with no tag. For
 * that field it creates a new CardsPresenter and assigns it to the activity's property.
 */
package dk.telvetro.scanandgo.kt.screen.card

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CardsActivity$$PresentersBinder` : PresenterBinder<CardsActivity>() {

    inner class CardsPresenterBinder : PresenterField<CardsActivity>(
        "cardsPresenter",
        null,
        CardsPresenter::class.java
    ) {
        override fun bind(target: CardsActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field only ever provides a CardsPresenter.
            target.cardsPresenter = presenter as CardsPresenter
        }

        override fun providePresenter(delegateTag: CardsActivity): MvpPresenter<*> {
            return CardsPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in CardsActivity>> {
        return arrayListOf<PresenterField<in CardsActivity>>().apply {
            add(CardsPresenterBinder())
        }
    }
}
