/*
 * Tells the Moxy framework which presenters MainActivity holds and how to create and assign each
 * one. getPresenterFields builds a list with one field object per presenter and then appends the
 * fields declared for BaseActivity. Each inner class pairs a tag and a presenter class with a
 * factory, providePresenter, and a bind method that writes the presenter the framework hands back
 * into the matching MainActivity property. The framework decides when to call the factory and when
 * to reuse a stored presenter; this class only supplies the recipes.
 */
package dk.sg.cp.features.common

import dk.sg.cp.`BaseActivity$$PresentersBinder`
import dk.sg.cp.features.cards.CardsListPresenter
import dk.sg.cp.features.catalogs.LeafletItemsPresenter
import dk.sg.cp.features.mbo.MBOPresenter
import dk.sg.cp.features.more.MorePresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.offers.UserProfilePresenter
import dk.sg.cp.features.search.SearchFiltersPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.stores.StoresListPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * The name follows the same pattern as BaseActivity$$PresentersBinder, used below.
 */
class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    /**
     * Returns a new list on each call, with MainActivity's own fields first and the base class
     * fields last. To add a presenter, write a binder class below and add it here.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in MainActivity>> {
        val presenterFields = mutableListOf<PresenterField<in MainActivity>>()
        presenterFields.add(ShoppingListPresenterBinder())
        presenterFields.add(MorePresenterBinder())
        presenterFields.add(CardListPresenterBinder())
        presenterFields.add(UserProfilePresenterBinder())
        presenterFields.add(NewsFeedPresenterBinder())
        presenterFields.add(LeafletItemsFeedPresenterBinder())
        presenterFields.add(SuggestionsPresenterBinder())
        presenterFields.add(SearchFiltersPresenterBinder())
        presenterFields.add(MboPresenterBinder())
        presenterFields.add(StoresListPresenterBinder())
        // A fresh base binder supplies its fields. The `in` variance of the list type lets fields
        // declared for a supertype of MainActivity share this list.
        presenterFields.addAll(`BaseActivity$$PresentersBinder`().getPresenterFields())
        return presenterFields
    }

    /**
     * The tag string matches the MainActivity property that bind assigns, and the class argument
     * must be the type that bind casts to.
     */
    inner class ShoppingListPresenterBinder : PresenterField<MainActivity>("shoppingListPresenter", null, ShoppingListPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            // The cast is non-null, so a null presenter or one of another type makes it throw.
            target.shoppingListPresenter = presenter as ShoppingListPresenter
        }

        /**
         * Each call builds a new presenter and ignores the activity passed in.
         */
        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return ShoppingListPresenter()
        }
    }

    inner class MorePresenterBinder : PresenterField<MainActivity>("morePresenter", null, MorePresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.morePresenter = presenter as MorePresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return MorePresenter()
        }
    }

    /**
     * The binder and tag say "CardList" while the presenter class is CardsListPresenter; the tag
     * follows the property name.
     */
    inner class CardListPresenterBinder : PresenterField<MainActivity>("cardListPresenter", null, CardsListPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.cardListPresenter = presenter as CardsListPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return CardsListPresenter()
        }
    }

    inner class UserProfilePresenterBinder : PresenterField<MainActivity>("userProfilePresenter", null, UserProfilePresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.userProfilePresenter = presenter as UserProfilePresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return UserProfilePresenter()
        }
    }

    inner class NewsFeedPresenterBinder : PresenterField<MainActivity>("newsFeedPresenter", null, NewsFeedPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.newsFeedPresenter = presenter as NewsFeedPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return NewsFeedPresenter()
        }
    }

    /**
     * The tag and property are named leafletItemsFeedPresenter although the class is
     * LeafletItemsPresenter.
     */
    inner class LeafletItemsFeedPresenterBinder : PresenterField<MainActivity>("leafletItemsFeedPresenter", null, LeafletItemsPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.leafletItemsFeedPresenter = presenter as LeafletItemsPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return LeafletItemsPresenter()
        }
    }

    inner class SuggestionsPresenterBinder : PresenterField<MainActivity>("suggestionsPresenter", null, SuggestionsPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.suggestionsPresenter = presenter as SuggestionsPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return SuggestionsPresenter()
        }
    }

    inner class SearchFiltersPresenterBinder : PresenterField<MainActivity>("searchFiltersPresenter", null, SearchFiltersPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.searchFiltersPresenter = presenter as SearchFiltersPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return SearchFiltersPresenter()
        }
    }

    inner class MboPresenterBinder : PresenterField<MainActivity>("mboPresenter", null, MBOPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.mboPresenter = presenter as MBOPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return MBOPresenter()
        }
    }

    /**
     * Last of MainActivity's own binders; it precedes the base class fields in the returned list.
     */
    inner class StoresListPresenterBinder : PresenterField<MainActivity>("storesListPresenter", null, StoresListPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>?) {
            target.storesListPresenter = presenter as StoresListPresenter
        }

        override fun providePresenter(delegateTag: MainActivity): MvpPresenter<*> {
            return StoresListPresenter()
        }
    }
}
