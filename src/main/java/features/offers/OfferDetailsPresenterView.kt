/*
 * Callbacks from OfferDetailsPresenter: the offer data, a blank or missing id, or a load error
 * message.
 */
package features.offers

import dk.sg.cp.data.CPMembershipOffer
import moxy.MvpView

interface OfferDetailsPresenterView : MvpView {
    fun onOffersDetailsUpdated(offer: CPMembershipOffer)
    fun onNoOfferFound(id: String)
    fun onOfferLoadingError(message: String)
}
