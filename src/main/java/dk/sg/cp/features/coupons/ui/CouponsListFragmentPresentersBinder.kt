/*
 * Tells Moxy which presenters CouponsListFragment holds and how to create and attach them. Moxy
 * takes the two fields from getPresenterFields, asks each for a presenter through
 * providePresenter, and passes it to bind, which stores it in the fragment's lateinit property so
 * that property can be used afterwards.
 */
package dk.sg.cp.features.coupons.ui

import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CouponsListFragment$$PresentersBinder` : PresenterBinder<CouponsListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CouponsListFragment>> = mutableListOf(
            CouponsPresenterBinder(),
            ShoppingListPresenterBinder()
    )

    /**
     * The first argument must match the fragment's property name; the null tag leaves the choice
     * of tag to Moxy.
     */
    inner class CouponsPresenterBinder : PresenterField<CouponsListFragment>("couponsPresenter", null, CouponsListPresenter::class.java) {

        override fun bind(fragment: CouponsListFragment, presenter: MvpPresenter<*>) {
            fragment.couponsPresenter = presenter as CouponsListPresenter
        }

        // Each call builds a new presenter with no arguments.
        override fun providePresenter(fragment: CouponsListFragment): MvpPresenter<*> {
            return CouponsListPresenter()
        }
    }

    inner class ShoppingListPresenterBinder : PresenterField<CouponsListFragment>("shoppingListPresenter", null, ShoppingListPresenter::class.java) {

        override fun bind(fragment: CouponsListFragment, presenter: MvpPresenter<*>) {
            fragment.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        override fun providePresenter(fragment: CouponsListFragment): MvpPresenter<*> {
            return ShoppingListPresenter()
        }
    }
}
