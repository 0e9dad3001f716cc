/*
 * Callbacks through which the offers presenter delivers the offer list or an error message.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.data.CPMembershipOffer

import moxy.MvpView

interface OffersPresenterView : MvpView {

    fun onOffersFeedUpdate(snapshotToOffers: List<CPMembershipOffer>)
    fun onOffersFeedError(message: String)
}
