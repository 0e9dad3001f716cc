/*
 * Connects NettoStoresV2ListFragment to Moxy through one presenter field, storesListPresenter. A
 * provider creates a new StoresListPresenter, and bind assigns the presenter the library supplies
 * to that field.
 */
package dk.sg.cp.features.stores.ui

import dk.sg.cp.features.stores.StoresListPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NettoStoresV2ListFragment$$PresentersBinder` :PresenterBinder<NettoStoresV2ListFragment>(){
    override fun getPresenterFields():List<PresenterField<in NettoStoresV2ListFragment>>{
        val presenterBinders =  ArrayList<PresenterField<in NettoStoresV2ListFragment>>(1)
        presenterBinders.add(StoresListPresenterBinder())
        return presenterBinders
    }
     /**
      * Takes the field name, a null tag and the presenter class. bind casts the supplied presenter
      * to StoresListPresenter, so any other type would throw ClassCastException.
      */
     inner class StoresListPresenterBinder :PresenterField <NettoStoresV2ListFragment>("storesListPresenter", null,StoresListPresenter::class.java){
         override fun bind(`object`: NettoStoresV2ListFragment, presenter: MvpPresenter<*>?) {
             `object`.storesListPresenter = presenter as StoresListPresenter
         }
         override fun providePresenter(objectTarget: NettoStoresV2ListFragment): MvpPresenter<*> {
             return StoresListPresenter()
         }
     }
}
