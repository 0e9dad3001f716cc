/*
 * Tells Moxy how to fill the fragment's single presenter field. getPresenterFields returns one
 * CatalogPresenterBinder. Its providePresenter creates a new CatalogPresenter, and bind casts the
 * presenter it is given into catalogPresenter.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `CatalogPageFragment$$PresentersBinder` : PresenterBinder<CatalogPageFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CatalogPageFragment>> {
        val binders = ArrayList<PresenterField<in CatalogPageFragment>>(1)
        binders.add(CatalogPresenterBinder())
        return binders
    }

    inner class CatalogPresenterBinder : PresenterField<CatalogPageFragment>(
        "catalogPresenter",
        null,
        CatalogPresenter::class.java
    ) {
        public override fun bind(target: CatalogPageFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if any presenter other than a CatalogPresenter is passed in.
            target.catalogPresenter = (presenter as CatalogPresenter)
        }

        public override fun providePresenter(delegateTarget: CatalogPageFragment): MvpPresenter<*> {
            return CatalogPresenter()
        }
    }
}
