/*
 * Singleton exposing suspend entry points for initialization, store check-in, check-out and
 * product scans, sharing a Mutex and an AtomicBoolean initialization flag as its state.
 */
package dk.telvetro.scanandgo.kt.feature.tt2

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.sync.Mutex

object TT2Service {

    private val mutex = Mutex()
    private var initializationCompleted: AtomicBoolean = AtomicBoolean(false)

    suspend fun initTT2() {
    }

    suspend fun onStoreCheckin(
        vikingId: Int,
        retryThisBarcodeAfterCheckin: String? = null
    ) {
    }

    suspend fun onStoreCheckout() {
    }

    suspend fun onProductScanned(barcode: String) {
    }

    // - MARK: Helpers

    private fun logEvent(error: Boolean = false, message: String) {
    }

    private fun logException(message: String = "", error: Throwable) {
    }


    // - MARK: Feature toggles

    suspend fun isTT2Enabled(alsoCheckFeatureToggle: Boolean = false): Boolean {
        // Returns false whichever value alsoCheckFeatureToggle has.
        return false
    }

}
