/*
 * Moxy presenter binder for OffersDetailsFragment. getPresenterFields lists one PresenterField per
 * @InjectPresenter property, each tagged with that property's name. For each field,
 * providePresenter builds a presenter with no arguments, and bind casts the presenter it is given
 * back to the field's type and stores it in the fragment's lateinit property.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import features.common.DelayedUIExecutionPresenter
import features.offers.OfferDetailsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OffersDetailsFragment$$PresentersBinder` : PresenterBinder<OffersDetailsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OffersDetailsFragment>> {
        // The capacity of 4 matches the four fields added below.
        val result = ArrayList<PresenterField<in OffersDetailsFragment>>(4)
        result.add(OffersPresenterBinder())
        result.add(ScrollFixDelayPresenterBinder())
        result.add(OfferDetailsPresenterBinder())
        result.add(ShoppingListPresenterBinder())
        return result
    }

    /**
     * Each inner class pairs a property name with its presenter class. If the presenter passed to
     * bind were of another type, the cast would throw ClassCastException.
     */
    inner class OffersPresenterBinder : PresenterField<OffersDetailsFragment>("offersPresenter", null, OffersListPresenter::class.java) {

        override fun bind(fragment: OffersDetailsFragment, presenter: MvpPresenter<*>) {
            fragment.offersPresenter = presenter as OffersListPresenter
        }

        override fun providePresenter(fragment: OffersDetailsFragment): MvpPresenter<*> {
            return OffersListPresenter()
        }
    }

    /**
     * Supplies the presenter whose delayed callback is onExecureAfterDelay.
     */
    inner class ScrollFixDelayPresenterBinder : PresenterField<OffersDetailsFragment>("scrollFixDelayPresenter", null, DelayedUIExecutionPresenter::class.java) {

        override fun bind(fragment: OffersDetailsFragment, presenter: MvpPresenter<*>) {
            fragment.scrollFixDelayPresenter = presenter as DelayedUIExecutionPresenter
        }

        override fun providePresenter(fragment: OffersDetailsFragment): MvpPresenter<*> {
            return DelayedUIExecutionPresenter()
        }
    }

    /**
     * Supplies the presenter that loads the single offer shown in detail.
     */
    inner class OfferDetailsPresenterBinder : PresenterField<OffersDetailsFragment>("offerDetailsPresenter", null, OfferDetailsPresenter::class.java) {

        override fun bind(fragment: OffersDetailsFragment, presenter: MvpPresenter<*>) {
            fragment.offerDetailsPresenter = presenter as OfferDetailsPresenter
        }

        override fun providePresenter(fragment: OffersDetailsFragment): MvpPresenter<*> {
            return OfferDetailsPresenter()
        }
    }

    /**
     * Supplies the shopping-list presenter.
     */
    inner class ShoppingListPresenterBinder : PresenterField<OffersDetailsFragment>("shoppingListPresenter", null, ShoppingListPresenter::class.java) {

        override fun bind(fragment: OffersDetailsFragment, presenter: MvpPresenter<*>) {
            fragment.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        override fun providePresenter(fragment: OffersDetailsFragment): MvpPresenter<*> {
            return ShoppingListPresenter()
        }
    }
}
