/*
 * Tells Moxy how to fill the fragment's two @InjectPresenter fields. Each inner PresenterField
 * gives its field name and presenter class with a null tag. providePresenter builds a fresh
 * instance with no arguments, and bind casts the presenter Moxy hands over into the matching
 * lateinit property.
 */
package dk.sg.cp.features.cards

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CardsListFragment$$PresentersBinder` : PresenterBinder<CardsListFragment>() {
    inner class CardsPresenterBinder : PresenterField<CardsListFragment>(
            "cardsPresenter", null, CardsListPresenter::class.java
    ) {
        override fun bind(target: CardsListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            target.cardsPresenter = presenter as CardsListPresenter
        }

        override fun providePresenter(target: CardsListFragment): MvpPresenter<*> {
            return CardsListPresenter()
        }
    }

    inner class AddCardPresenterBinder : PresenterField<CardsListFragment>(
        "addCardPresenter", null, AddCardPresenter::class.java
    ) {
        override fun bind(target: CardsListFragment, presenter: MvpPresenter<*>) {
            target.addCardPresenter = presenter as AddCardPresenter
        }

        override fun providePresenter(target: CardsListFragment): MvpPresenter<*> {
            return AddCardPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in CardsListFragment>> {
        val cardsPresenterBinder = CardsPresenterBinder()
        val addCardPresenterBinder = AddCardPresenterBinder()
        // The capacity of 2 matches the two fields the fragment declares.
        val list = ArrayList<PresenterField<in CardsListFragment>>(2)
        list.add(cardsPresenterBinder)
        list.add(addCardPresenterBinder)
        return list
    }
}
