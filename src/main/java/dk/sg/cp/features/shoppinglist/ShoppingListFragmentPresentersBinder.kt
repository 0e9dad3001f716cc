/*
 * Gives Moxy the three presenter fields of ShoppingListFragment. Each inner binder names its
 * property, creates a new presenter of its class in providePresenter and assigns it back to the
 * fragment in bind. The names passed to PresenterField must match the fragment's properties as
 * spelled, including sugeestionsPresenter.
 */
package dk.sg.cp.features.shoppinglist

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ShoppingListFragment$$PresentersBinder`: PresenterBinder<ShoppingListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ShoppingListFragment>> {
        return mutableListOf(
            SugeestionsPresenterBinder(),
            ShoppingListPresenterBinder(),
            CategoriesPresenterBinder()
        )
    }

    inner class SugeestionsPresenterBinder: PresenterField<ShoppingListFragment>("sugeestionsPresenter", null, SuggestionsPresenter::class.java) {
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the presenter that providePresenter created for
            // this field.
            target.sugeestionsPresenter = presenter as SuggestionsPresenter
        }
        override fun providePresenter(delegateTag: ShoppingListFragment): MvpPresenter<*> {
            return SuggestionsPresenter()
        }
    }

    inner class ShoppingListPresenterBinder: PresenterField<ShoppingListFragment>("shoppingListPresenter", null, ShoppingListPresenter::class.java) {
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            target.shoppingListPresenter = presenter as ShoppingListPresenter
        }
        override fun providePresenter(delegateTag: ShoppingListFragment): MvpPresenter<*> {
            return ShoppingListPresenter()
        }
    }

    inner class CategoriesPresenterBinder: PresenterField<ShoppingListFragment>("categoriesPresenter", null, CategoriesPresenter::class.java) {
        override fun bind(target: ShoppingListFragment, presenter: MvpPresenter<*>) {
            target.categoriesPresenter = presenter as CategoriesPresenter
        }
        override fun providePresenter(delegateTag: ShoppingListFragment): MvpPresenter<*> {
            return CategoriesPresenter()
        }
    }
}
