/*
 * Tells Moxy how to create and attach the three presenters that IDPWebViewFragment marks with
 * @InjectPresenter. Each inner binder names a field of the fragment, creates a new presenter in
 * providePresenter and assigns it in bind through a cast. getPresenterFields hands the binders to
 * the library, which decides when each is called. Renaming or retyping one of those fragment
 * fields means updating the matching binder, or assignment fails.
 */
package dk.sg.cp.ui

import dk.sg.cp.features.login.CPBAckendLoginPresenter
import dk.sg.cp.presenters.ShoppingListActionsPresenter
import dk.sg.cp.presenters.TokenPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `IDPWebViewFragment$$PresentersBinder` : PresenterBinder<IDPWebViewFragment>() {

    inner class PostLoginPresenterBinder :
        PresenterField<IDPWebViewFragment>(
            "postLoginPresenter",
            null,
            CPBAckendLoginPresenter::class.java
        ) {

        override fun bind(target: IDPWebViewFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below returns exactly this type.
            target.postLoginPresenter =
                presenter as CPBAckendLoginPresenter
        }

        override fun providePresenter(delegateTarget: IDPWebViewFragment): MvpPresenter<*> {
            // Builds a new presenter with its no-argument constructor on each call.
            return CPBAckendLoginPresenter()
        }
    }

    inner class ShoppingListActionsPresenterBinder :
        PresenterField<IDPWebViewFragment>(
            "shoppingListActionsPresenter",
            null,
            ShoppingListActionsPresenter::class.java
        ) {

        override fun bind(target: IDPWebViewFragment, presenter: MvpPresenter<*>) {
            target.shoppingListActionsPresenter =
                presenter as ShoppingListActionsPresenter
        }

        override fun providePresenter(delegateTarget: IDPWebViewFragment): MvpPresenter<*> {
            return ShoppingListActionsPresenter()
        }
    }

    inner class TokenPresenterBinder :
        PresenterField<IDPWebViewFragment>(
            "tokenPresenter",
            null,
            TokenPresenter::class.java
        ) {

        override fun bind(target: IDPWebViewFragment, presenter: MvpPresenter<*>) {
            // Writes the lateinit field that onFlowCompleted uses for the code exchange.
            target.tokenPresenter = presenter as TokenPresenter
        }

        override fun providePresenter(delegateTarget: IDPWebViewFragment): MvpPresenter<*> {
            return TokenPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in IDPWebViewFragment>> {
        // Capacity matches the three binders, and each call builds a new list with new binder
        // instances.
        val presenters = ArrayList<PresenterField<in IDPWebViewFragment>>(3)
        presenters.add(PostLoginPresenterBinder())
        presenters.add(ShoppingListActionsPresenterBinder())
        presenters.add(TokenPresenterBinder())
        return presenters
    }
}
