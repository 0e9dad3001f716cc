/*
 * Callbacks the offers presenter invokes on the UI thread with offers or an error.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.api.CPOffer
import moxy.MvpView

interface ProductOffersPresenterView : MvpView {

    fun onProductOffersLoaded(productOffers: List<CPOffer>?)
    fun onProductOffersLoadingError(err: Throwable)
}
