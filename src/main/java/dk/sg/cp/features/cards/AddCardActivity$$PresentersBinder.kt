/*
 * Tells Moxy which presenters AddCardActivity holds and how to build and attach them. Each inner
 * binder makes a new presenter and stores it in the matching lateinit property of the activity.
 * getPresenterFields lists both binders and then adds the fields from BaseActivity's binder, so
 * presenters the activity inherits are bound as well.
 */
package dk.sg.cp.features.cards

import dk.sg.cp.`BaseActivity$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AddCardActivity$$PresentersBinder` : PresenterBinder<AddCardActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AddCardActivity>> {
        val tmp = mutableListOf<PresenterField<in AddCardActivity>>()
        tmp.add(CardsPresenterBinder())
        tmp.add(CardListPresenterBinder())
        // The activity's own fields come first and the base-class fields follow; leaving this out
        // would leave inherited presenters unbound.
        tmp.addAll(`BaseActivity$$PresentersBinder`().getPresenterFields())
        return tmp
    }

    inner class CardsPresenterBinder : PresenterField<AddCardActivity>(
            "cardsPresenter",
            null,
            AddCardPresenter::class.java) {

        override fun bind(target: AddCardActivity, presenter: MvpPresenter<*>) {
            // The plain cast throws ClassCastException if a presenter of another type is passed
            // in.
            target.cardsPresenter = presenter as AddCardPresenter
        }

        override fun providePresenter(delegateObject: AddCardActivity): MvpPresenter<*> {
            return AddCardPresenter()
        }
    }

    inner class CardListPresenterBinder : PresenterField<AddCardActivity>(
            "cardListPresenter",
            null,
            CardsListPresenter::class.java) {

        override fun bind(target: AddCardActivity, presenter: MvpPresenter<*>) {
            target.cardListPresenter = presenter as CardsListPresenter
        }

        override fun providePresenter(delegateObject: AddCardActivity): MvpPresenter<*> {
            return CardsListPresenter()
        }
    }
}
