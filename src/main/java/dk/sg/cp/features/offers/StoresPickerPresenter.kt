/*
 * Listens to a Firestore collection of stores and pushes each change to the view as a name-sorted
 * list plus a default store. connectPickerStoresFeed registers the listener and replaces any
 * earlier one, and destroyView removes it. Each snapshot is converted by snapshotToStores, cached
 * in lastFeedSnapshot and matched against the store saved in AppSettings, which is overwritten
 * when no saved store matches.
 */
package dk.sg.cp.features.offers

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import dk.sg.cp.AppSettings
import dk.sg.cp.data.CPStorePickerStore
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class StoresPickerPresenter : MvpPresenter<StoresPickerPresenterView>() {
    private var storesFeed: ListenerRegistration? = null

    var lastFeedSnapshot: List<CPStorePickerStore> = listOf()

    override fun destroyView(view: StoresPickerPresenterView?) {
        // Detaches the snapshot listener so no more callbacks reach a destroyed view.
        storesFeed?.remove()

        super.destroyView(view)
    }

    fun connectPickerStoresFeed() {
        // Removes any previous registration so that repeated calls keep a single active listener.
        storesFeed?.remove()

        val db = Firebase.firestore

        storesFeed = db.collection("p-env")
            .document("tid2")
            .collection("globalStores")
            .addSnapshotListener { value, e ->
                if (e != null) {
                    // Uses the exception message, falling back to the numeric error code when the
                    // message is null.
                    viewState.onStoresPickerFeedError(e?.message ?: e.code.value().toString())

                    return@addSnapshotListener
                }

                if (value == null || value.isEmpty) {

                    viewState.onStoresPickerFeedUpdate(emptyList(), null)
                } else {
                    lastFeedSnapshot = snapshotToStores(value)

                    // Keep the saved default store if it is in the feed, otherwise use the first store and save it
                    val defaultStore  = if (lastFeedSnapshot.isEmpty())  return@addSnapshotListener
                     else (if (AppSettings.defaultPrepickedStore.storeId.isNullOrBlank()) null
                     else lastFeedSnapshot.firstOrNull { it.storeId == AppSettings.defaultPrepickedStore.storeId }) ?: run {
                        // Example: the saved id is s9, which is not in a feed sorted as [Aarhus,
                        // Odense], so Aarhus is saved and sent as the default.
                        lastFeedSnapshot[0].also {
                            AppSettings.defaultPrepickedStore = it
                        }
                    }

                    viewState.onStoresPickerFeedUpdate(lastFeedSnapshot, defaultStore)
                }
            }
    }

    private fun snapshotToStores(snapshot: QuerySnapshot): List<CPStorePickerStore> {
        val stores = mutableListOf<CPStorePickerStore>()

        for (doc in snapshot.documents) {
            val store = doc.toObject(CPStorePickerStore::class.java)!!
            store.storeId = doc.id
            stores += store
        }

        return stores.sortedBy {
            it.name
        }
    }
}
