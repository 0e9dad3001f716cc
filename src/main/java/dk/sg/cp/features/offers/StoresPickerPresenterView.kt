/*
 * Callbacks the store picker presenter sends; the update has an empty default, while errors must
 * be handled.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.data.CPStorePickerStore
import moxy.MvpView

interface StoresPickerPresenterView : MvpView {
    fun onStoresPickerFeedUpdate(stores: List<CPStorePickerStore>, defaultStore: CPStorePickerStore?) {}

    fun onStoresPickerFeedError(message: String)
}
