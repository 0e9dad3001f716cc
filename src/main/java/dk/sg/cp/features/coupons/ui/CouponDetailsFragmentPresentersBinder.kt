/*
 * Supplies Moxy with the two presenters of CouponDetailsFragment: each nested PresenterField
 * passes the field name and presenter class, creates a new presenter when Moxy asks, and assigns
 * it to the fragment's lateinit field in bind.
 */
package dk.sg.cp.features.coupons.ui

import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CouponDetailsFragment$$PresentersBinder` : PresenterBinder<CouponDetailsFragment>() {
    /**
     * The order of this list is the order in which Moxy is handed the fields.
     */
    override fun getPresenterFields() = arrayListOf<PresenterField<in CouponDetailsFragment>>().apply {
        add(CouponsPresenterBinder())
        add(ShoppingListPresenterBinder())
    }

    inner class CouponsPresenterBinder : PresenterField<CouponDetailsFragment>(
        "couponsPresenter",
        null,
        CouponsListPresenter::class.java
    ) {
        override fun bind(target: CouponDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below creates only this type.
            target.couponsPresenter = presenter as CouponsListPresenter
        }

        override fun providePresenter(delegatedTo: CouponDetailsFragment): MvpPresenter<*> {
            return CouponsListPresenter()
        }
    }

    inner class ShoppingListPresenterBinder: PresenterField<CouponDetailsFragment>(
        "shoppingListPresenter",
        null,
        ShoppingListPresenter::class.java
    ) {
        override fun bind(target: CouponDetailsFragment, presenter: MvpPresenter<*>) {
            // Fills the field that onCouponsDeactivated uses to remove coupons from the shopping
            // list.
            target.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        override fun providePresenter(delegatedTo: CouponDetailsFragment): MvpPresenter<*> {
            return ShoppingListPresenter()
        }
    }
}
