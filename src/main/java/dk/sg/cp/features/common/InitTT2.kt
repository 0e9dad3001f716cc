/*
 * Suspending entry point that starts the TT2 session via TT2Service.
 */
package dk.sg.cp.features.common

import features.tt2.TT2Service

internal suspend fun initTT2Session() {
    TT2Service.initTT2()
}
