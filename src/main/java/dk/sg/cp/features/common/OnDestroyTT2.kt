/*
 * Suspending teardown that checks out the store, then destroys TT2.
 */
package dk.sg.cp.features.common

import features.tt2.TT2Service

internal suspend fun onDestroyTT2() {
    TT2Service.onStoreCheckout()
    TT2Service.destroyTT2()
}
