/*
 * Tells Moxy which presenter fields ShoppingListFragment has, and how to create and assign each
 * one. getPresenterFields returns one PresenterField for each @InjectPresenter property. Moxy
 * creates the presenter through providePresenter and then uses bind to store it in the fragment's
 * lateinit property.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ShoppingListFragment$$PresentersBinder` : PresenterBinder<ShoppingListFragment>() {
    /**
     * The capacity of 2 matches the two binders added below.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ShoppingListFragment>> = ArrayList<PresenterField<in ShoppingListFragment>>(
        2
    ).apply {
        add(ShoppingListPresenterBinder())
        add(SuggestionsPresenterBinder())
    }

    /**
     * The string matches the fragment's property name.
     */
    inner class ShoppingListPresenterBinder : PresenterField<ShoppingListFragment>(
        "shoppingListPresenter",
        null,
        ShoppingListPresenter::class.java
    ){
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this binder's providePresenter creates a
            // ShoppingListPresenter.
            target.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        override fun providePresenter(delegateTag: ShoppingListFragment): MvpPresenter<*> = ShoppingListPresenter()
    }

    inner class SuggestionsPresenterBinder : PresenterField<ShoppingListFragment>(
        "suggestionsPresenter",
        null,
        SuggestionsPresenter::class.java
    ){
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            target.suggestionsPresenter = presenter as SuggestionsPresenter
        }

        /**
         * Each call creates a fresh presenter with no arguments.
         */
        override fun providePresenter(delegateTag: ShoppingListFragment): MvpPresenter<*> = SuggestionsPresenter()
    }
}
