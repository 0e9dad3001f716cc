package dk.sg.cp.features.common

import features.tt2.TT2Service

/**
 * Initializes the TT2 service
 */
internal suspend fun initTT2Service() {
    // Suspends until TT2Service.initTT2 completes.
    TT2Service.initTT2()
}
