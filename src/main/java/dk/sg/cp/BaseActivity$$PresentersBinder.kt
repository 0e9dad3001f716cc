/*
 * Tells Moxy how to fill the two presenter fields of BaseActivity. getPresenterFields returns one
 * PresenterField per field, each keyed by the field's name and its presenter class. Moxy calls
 * providePresenter when it needs a new presenter for that key, and it passes the presenter it ends
 * up using to bind, which stores it in the activity.
 */
package dk.sg.cp

import dk.sg.cp.features.featuretoogle.FeatureTooglePresenter
import dk.sg.cp.presenters.ShoppingListActionsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Supplies the presenter fields declared in BaseActivity; subclasses' binders append these.
 */
class `BaseActivity$$PresentersBinder` : PresenterBinder<BaseActivity<*>>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BaseActivity<*>>> {
        val presenters = ArrayList<PresenterField<in BaseActivity<*>>>(2)
        presenters.add(FeatureToogleBinder())
        presenters.add(ShoppingListActionsPresenterBinder())
        return presenters
    }

    inner class FeatureToogleBinder : PresenterField<BaseActivity<*>>(
        "featureToogle", null, FeatureTooglePresenter::class.java
    ) {
        override fun bind(activity: BaseActivity<*>, presenter: MvpPresenter<*>) {
            // The cast must match the class given to the constructor above; a mismatch fails here
            // with ClassCastException.
            activity.featureToogle = presenter as FeatureTooglePresenter
        }

        override fun providePresenter(activity: BaseActivity<*>): MvpPresenter<*> {
            return FeatureTooglePresenter()
        }
    }

    inner class ShoppingListActionsPresenterBinder : PresenterField<BaseActivity<*>>(
        "shoppingListActionsPresenter", null, ShoppingListActionsPresenter::class.java
    ) {
        override fun bind(activity: BaseActivity<*>, presenter: MvpPresenter<*>) {
            activity.shoppingListActionsPresenter = presenter as ShoppingListActionsPresenter
        }

        override fun providePresenter(activity: BaseActivity<*>): MvpPresenter<*> {
            return ShoppingListActionsPresenter()
        }
    }
}
