/*
 * Looks up the stores the backend lists at a longitude and latitude on an IO coroutine and turns
 * the answer into a StoreState for in-store navigation. Both callbacks run on that background
 * thread, so callers must switch threads before they touch views.
 */
package dk.sg.cp.helpers.tt2

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Asks the backend which store is at the shopper's position and whether it has in-store
 * navigation. Callbacks arrive on a background thread.
 */
class StoreHelper : KoinComponent {
    private val backendApi: CBPackendApi by inject()

    fun getStores(
        longitude: String,
        latitude: String,
        onSuccess: (StoreState) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val stores = try {
                backendApi.service().getStoresForNavigation(longitude, latitude).awaitWithParsedError()
            } catch (e: Exception) {
                onError(e)
                // Returning here means a failed lookup never reaches onSuccess.
                return@launch
            }
            // The first store in the backend's order that allows navigation wins. An empty list,
            // or one where no store allows it, gives StoreNotSupported.
            val store = stores.firstOrNull { it.navigationAllowedInStore }
            onSuccess(
                if (store != null) StoreState.LocationPermissionAllowedStoreSupported(store)
                else StoreState.LocationPermissionAllowedStoreNotSupported
            )
        }
    }
}
