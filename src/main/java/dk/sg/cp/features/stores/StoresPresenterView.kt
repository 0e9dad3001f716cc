/*
 * Callbacks the stores presenter drives; onStoresFeedError has an empty default, so views may
 * ignore errors.
 */
package dk.sg.cp.features.stores

import dk.sg.cp.api.CPStore
import moxy.MvpView

interface StoresPresenterView : MvpView {

    fun onStoresFeedError(err: Throwable){}

    fun onStoresFeedUpdate(snapshotToStores: List<CPStore>, allStores: List<CPStore>, query: HashMap<String, String>)
}
