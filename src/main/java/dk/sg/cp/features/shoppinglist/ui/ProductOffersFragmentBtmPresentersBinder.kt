/*
 * Connects the fragment's productOffersPresenter field to Moxy. getPresenterFields returns one
 * field binder. That binder creates a new ProductOffersPresenter in providePresenter and assigns
 * the presenter to the fragment in bind.
 */
package dk.sg.cp.features.shoppinglist.ui

import dk.sg.cp.features.shoppinglist.ProductOffersPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the injected [ProductOffersPresenter] field of [ProductOffersFragmentBtm].
 */
class `ProductOffersFragmentBtm$$PresentersBinder` : PresenterBinder<ProductOffersFragmentBtm>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ProductOffersFragmentBtm>> {
        val presenters: MutableList<PresenterField<in ProductOffersFragmentBtm>> = ArrayList(1)
        presenters.add(ProductOffersPresenterBinder())
        return presenters
    }

    /**
     * The string names the fragment's field, and the class tells Moxy which presenter type the
     * field holds.
     */
    inner class ProductOffersPresenterBinder : PresenterField<ProductOffersFragmentBtm>(
        "productOffersPresenter",
        null,
        ProductOffersPresenter::class.java) {
        override fun bind(frag: ProductOffersFragmentBtm, presenter: MvpPresenter<*>) {
            // The cast holds as long as the presenter passed in is the one providePresenter made.
            frag.productOffersPresenter = presenter as ProductOffersPresenter
        }
        override fun providePresenter(frag: ProductOffersFragmentBtm) = ProductOffersPresenter()
    }
}
