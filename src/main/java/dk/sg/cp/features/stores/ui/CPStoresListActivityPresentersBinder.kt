/*
 * Binds the Moxy presenter for CPStoresListActivity. One field named "storesListPresenter" creates
 * a new StoresListPresenter and assigns it to the activity. The returned field list also adds the
 * fields from the base activity's binder.
 */
package dk.sg.cp.features.stores.ui

import dk.sg.cp.`BaseActivity$$PresentersBinder`
import dk.sg.cp.features.stores.StoresListPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CPStoresListActivity$$PresentersBinder`: PresenterBinder<CPStoresListActivity>() {

    open inner class StoresListPresenterBinder: PresenterField<CPStoresListActivity>("storesListPresenter", null,
        StoresListPresenter::class.java) {

        override fun bind(target: CPStoresListActivity?, presenter: MvpPresenter<*>?) {
            target!!.storesListPresenter = presenter as StoresListPresenter
        }

        override fun providePresenter(delegateTag: CPStoresListActivity?): MvpPresenter<*> {
            return StoresListPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in CPStoresListActivity>> {
        // The starting capacity of 1 is only a size hint; the list grows when the base activity's
        // fields are added.
        val list = ArrayList<PresenterField<in CPStoresListActivity>>(1)
        list.add(StoresListPresenterBinder())
        list.addAll(`BaseActivity$$PresentersBinder`().getPresenterFields())
        return list
    }

}
