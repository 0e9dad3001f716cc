package dk.sg.cp.helpers.tt2

/**
 * The last store state found for in-store navigation, shared by the screens that offer it.
 */
object StoreManager {
    @Volatile
    var currentState: StoreState = StoreState.LocationPermissionDenied
}
