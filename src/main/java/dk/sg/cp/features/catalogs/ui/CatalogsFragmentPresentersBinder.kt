/*
 * Tells Moxy how to supply the three presenters of CatalogsFragment. getPresenterFields returns
 * one PresenterField per presenter, each built from the fragment property name and the presenter
 * class. Moxy calls providePresenter when it needs a new instance and then bind to assign the
 * instance to the fragment's lateinit property. The name strings must match the @InjectPresenter
 * properties in CatalogsFragment.
 */
package dk.sg.cp.features.catalogs.ui

import dk.sg.cp.features.catalogs.CatalogPresenter
import dk.sg.cp.features.catalogs.LeafletsOrderPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// GENERATED FILE CREATED BY PRESENTER GENERATOR. DO NOT MODIFY!
class `CatalogsFragment$$PresentersBinder` : PresenterBinder<CatalogsFragment>() {
    /**
     * The capacity of 3 matches the three add calls; the list order is catalog, time check, then
     * leaflets order.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CatalogsFragment>> {
        val presenters =
            ArrayList<PresenterField<in CatalogsFragment>>(3)
        presenters.add(CatalogPresenterBinder())
        presenters.add(TimeCheckPresenterBinder())
        presenters.add(LeafletsOrderPresenterBinder())
        return presenters
    }

    inner class CatalogPresenterBinder : PresenterField<CatalogsFragment>(
        "catalogPresenter",
        null,
        CatalogPresenter::class.java
    ) {
        override fun bind(
            target: CatalogsFragment,
            presenter: MvpPresenter<*>
        ) {
            // The unchecked cast throws ClassCastException if Moxy hands over a presenter of
            // another type.
            target.catalogPresenter = presenter as CatalogPresenter

        }

        /**
         * Ignores delegateTag and builds a new presenter with no arguments each call.
         */
        override fun providePresenter(delegateTag: CatalogsFragment): MvpPresenter<*> {
            return CatalogPresenter()

        }

    }

    inner class TimeCheckPresenterBinder : PresenterField<CatalogsFragment>(
        "timeCheckPresenter",
        null,
        TimeCheckPresenter::class.java
    ) {
        override fun bind(
            target: CatalogsFragment,
            presenter: MvpPresenter<*>
        ) {
            target.timeCheckPresenter = presenter as TimeCheckPresenter

        }

        override fun providePresenter(delegateTag: CatalogsFragment): MvpPresenter<*> {
            return TimeCheckPresenter()

        }

    }

    inner class LeafletsOrderPresenterBinder : PresenterField<CatalogsFragment>(
        "leafletsOrderPresenter",
        null,
        LeafletsOrderPresenter::class.java
    ) {
        override fun bind(
            target: CatalogsFragment,
            presenter: MvpPresenter<*>
        ) {
            target.leafletsOrderPresenter = presenter as LeafletsOrderPresenter

        }

        override fun providePresenter(delegateTag: CatalogsFragment): MvpPresenter<*> {
            return LeafletsOrderPresenter()

        }

    }
}
