/*
 * Gets the current location, asks StoreHelper for stores there, and reports the resulting
 * StoreState to the caller on the main thread. Every path writes the state to
 * StoreManager.currentState before calling onComplete. A missing location and a lookup error both
 * end as LocationPermissionDenied.
 */
package features.tt2

import dk.sg.cp.AppSettings
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.tt2.StoreHelper
import dk.sg.cp.helpers.tt2.StoreManager
import dk.sg.cp.helpers.tt2.StoreState
import dk.sg.cp.helpers.tt2.TT2DataClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun onSearchTapped(onComplete: (StoreState) -> Unit) {
    val location = TT2Service.getCurrentLocation()
    if (location != null) {
        val helper = StoreHelper()
        // location.second is longitude and location.first latitude, so the helper receives
        // longitude before latitude, both as strings.
        helper.getStores(
            location.second.toString(),
            location.first.toString(),
            { state ->
                StoreManager.currentState = state
                // Only the success path flags the list for reload; the error and no-location paths
                // leave the flag unchanged.
                TT2DataClass.shouldReloadList = true
                when (state) {
                    is StoreState.LocationPermissionAllowedStoreSupported -> {
                        println("Store supported: ${state.store.vikingStoreId}")
                        AppSettings.inStoreNavigationLastConfirmedInStore = System.currentTimeMillis()
                    }
                    StoreState.LocationPermissionAllowedStoreNotSupported -> println("Store not supported")
                    StoreState.LocationPermissionDenied -> println("Permission denied")
                }
                // onComplete is posted to Main in a fire-and-forget GlobalScope launch, so nothing
                // waits for it to run.
                GlobalScope.launch(Dispatchers.Main) { onComplete(state) }
            },
            { error ->
                EventLogger.logError(error)
                val state = StoreState.LocationPermissionDenied
                StoreManager.currentState = state
                GlobalScope.launch(Dispatchers.Main) { onComplete(state) }
            }
        )
    } else {
        val state = StoreState.LocationPermissionDenied
        StoreManager.currentState = state
        // Here the call suspends until onComplete has run on Main, unlike the launches inside the
        // helper callbacks.
        withContext(Dispatchers.Main) { onComplete(state) }
    }
}
