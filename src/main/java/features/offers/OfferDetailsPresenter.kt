/*
 * Live-listens to one membership offer document at p-env/<tenant root>/globalMembershipOffers/<id>
 * in Firestore. Every snapshot, including later changes and deletion, is passed to the view as an
 * update, a not-found or an error. Only one listener is kept: a new subscription replaces the old
 * one, and destroyView removes it.
 */
package features.offers

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.helpers.BrandingUtil
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class OfferDetailsPresenter  : MvpPresenter<OfferDetailsPresenterView>(){

    /**
     * Holds the active Firestore listener; it stays null until the first subscribeToOffer call
     * with a non-blank id.
     */
    private var offerSubscription: ListenerRegistration? = null

    override fun destroyView(view: OfferDetailsPresenterView?) {
        // Detaching here stops snapshot callbacks from reaching a destroyed view.
        offerSubscription?.remove()
        super.destroyView(view)
    }

    fun subscribeToOffer(id: String) {
        // A blank id is reported as not found without querying Firestore.
        if (id.isBlank()) {
            viewState.onNoOfferFound(id)
            return
        }
        // Removes the earlier listener so that repeated calls don't stack listeners.
        offerSubscription?.remove()
        offerSubscription = Firebase.firestore.collection("p-env")
            .document(BrandingUtil.getFirestoreTenatRootDocument())
            .collection("globalMembershipOffers").document(id)

            .addSnapshotListener { snapshot, e ->

                if (e != null) {
                    // When the exception has no message, the numeric Firestore error code is sent
                    // as the message.
                    viewState.onOfferLoadingError(message = e.message?:e.code.value().toString())
                    return@addSnapshotListener
                }
                // A missing or deleted document arrives as a snapshot for which exists() is false.
                if (snapshot != null && snapshot.exists()) {
                    val item = snapshot.toObject(CPMembershipOffer::class.java)!!
                    viewState.onOffersDetailsUpdated(item)
                } else {
                    viewState.onNoOfferFound(id)
                }
            }
    }
}
