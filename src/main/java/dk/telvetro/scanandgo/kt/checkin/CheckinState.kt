/*
 * Check-in outcomes whose order matters, because CheckinReport compares states against Tracking.
 */
package dk.telvetro.scanandgo.kt.checkin

enum class CheckinState {
    Uninitialized, Tracking, StoreIdentified, StoreUnavailable, BleUnavailable, NetworkUnavailable, NoAccount, InternalError
    ;

    fun checkingFailed(): Boolean = this == InternalError || this == StoreUnavailable
}
