/*
 * Tells the Moxy presenter machinery how to create the three presenters of ShoppingListFragment
 * and inject them into it. getPresenterFields returns one PresenterField per presenter. For each
 * field, providePresenter builds a new instance, and bind casts the delivered MvpPresenter to its
 * concrete type. It then assigns the result to the matching fragment property, so each field's
 * name, class and bind target must stay in agreement.
 */
package dk.sg.cp.features.shoppinglist.v2.ui

import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Creates the presenters of [ShoppingListFragment] and binds them to it
 * (IMPORTANT: every new presenter added to this fragment should be added to this binder too).
 */
class `ShoppingListFragment$$PresentersBinder` : PresenterBinder<ShoppingListFragment>() {
    /**
     * The capacity of 3 matches the three additions below, and a fragment presenter with no entry
     * in this list gets no PresenterField from this binder.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ShoppingListFragment>> =
        ArrayList<PresenterField<in ShoppingListFragment>>(3).apply {
            add(SuggestionsPresenterBinder())
            add(ShoppingListPresenterBinder())
            add(CategoriesPresenterBinder())
        }

    /**
     * Binder for [SuggestionsPresenter]
     */
    inner class SuggestionsPresenterBinder :
        PresenterField<ShoppingListFragment>("suggestionsPresenter", null, SuggestionsPresenter::class.java) {
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter delivered for this field is not
            // a SuggestionsPresenter.
            target.suggestionsPresenter = presenter as SuggestionsPresenter
        }

        /**
         * Each call returns a fresh instance with no arguments, and the fragment passed in is
         * ignored.
         */
        override fun providePresenter(delegateTag: ShoppingListFragment) = SuggestionsPresenter()
    }

    /**
     * Binder for [ShoppingListPresenter]
     */
    inner class ShoppingListPresenterBinder :
        PresenterField<ShoppingListFragment>("shoppingListPresenter", null, ShoppingListPresenter::class.java) {
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            target.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        /**
         * As with the other fields, a new ShoppingListPresenter is built each call and the
         * fragment argument is unused.
         */
        override fun providePresenter(delegateTag: ShoppingListFragment) = ShoppingListPresenter()
    }

    /**
     * Binder for [CategoriesPresenter]
     */
    inner class CategoriesPresenterBinder :
        PresenterField<ShoppingListFragment>("categoriesPresenter", null, CategoriesPresenter::class.java) {
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            // Assigns the fragment's categoriesPresenter; the cast fails if the field was
            // registered with a different presenter class.
            target.categoriesPresenter = presenter as CategoriesPresenter
        }

        override fun providePresenter(delegateTag: ShoppingListFragment) = CategoriesPresenter()
    }
}
