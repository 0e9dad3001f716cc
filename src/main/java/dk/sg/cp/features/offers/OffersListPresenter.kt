/*
 * Keeps a live Firestore listener on the tenant's membership offers collection and pushes each
 * change into the SDK wrapper and the view. Each subscribe replaces the previous listener, and
 * destroyView removes the last one.
 */
package dk.sg.cp.features.offers

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.sdk.SAGSDKWrapper

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class OffersListPresenter : MvpPresenter<OffersPresenterView>() {

    /**
     * Registration of the active snapshot listener, null until the first subscribe.
     */
    private var offersFeed: ListenerRegistration? = null

    override fun destroyView(view: OffersPresenterView) {
        offersFeed?.remove()
        super.destroyView(view)
    }

    fun subscribeToOffersFeed() {
        // Drops any earlier listener so repeated calls never leave two listeners delivering
        // duplicate updates.
        offersFeed?.remove()
        val firestorePath = BrandingUtil.getFirestoreTenatRootDocument()
        offersFeed = Firebase.firestore.collection("p-env").document(firestorePath)
            .collection("globalMembershipOffers").addSnapshotListener { snapshot, error ->
                if (error != null) {
                    // Uses the numeric error code as text when the exception has no message.
                    viewState.onOffersFeedError(error.message ?: error.code.value().toString())
                } else {

                    // A missing or empty snapshot clears the offers held by the SDK wrapper and
                    // shows an empty list, so earlier offers do not linger.
                    if (snapshot == null || snapshot.isEmpty) {
                        SAGSDKWrapper.removeMembershipOffers()
                        viewState.onOffersFeedUpdate(emptyList())

                        return@addSnapshotListener
                    }

                    // decode membership offers
                    val offersToDisplay = snapshotToOffers(snapshot)
                    SAGSDKWrapper.addMembershipOffers(offersToDisplay)
                    viewState.onOffersFeedUpdate(offersToDisplay)
                }
            }
    }

    private fun snapshotToOffers(snapshot: QuerySnapshot): List<CPMembershipOffer> {
        val result = mutableListOf<CPMembershipOffer>()
        val docs = snapshot.documents
        for (doc in docs) {
            result.add(doc.toObject(CPMembershipOffer::class.java)!!)
        }

        return result
    }
}
