package dk.sg.cp.helpers.tt2

import dk.sg.cp.api.CPStore

/**
 * Where the shopper is for in-store navigation: in a store that supports it, in none that does,
 * or unknown because the location could not be had.
 */
sealed class StoreState {
    data class LocationPermissionAllowedStoreSupported(val store: CPStore) : StoreState()
    object LocationPermissionAllowedStoreNotSupported : StoreState()
    object LocationPermissionDenied : StoreState()
}
