/*
 * Checks the configured engine and, for matching engines, runs syncEphemeridesOnce through retry
 * with times = 2 and a "SyncEphemerides" label.
 */
package se.daltaria.tt2.pub

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams.TT2Engine

// Only the GNSS-based engines sync ephemerides.
internal suspend fun TT2.syncEphemeridesIfNeeded(positionKitParams: PositionKitParams) {
    // Any other engine value takes the else branch, which returns without calling
    // syncEphemeridesOnce.
    when (positionKitParams.tt2EngineSettings) {
        TT2Engine.GNSS_FUSION,
        TT2Engine.OPEN_TERRAIN,
        TT2Engine.MULTI_GNSS -> retry(
            times = 2,
            retryMessage = "SyncEphemerides"
        ) { syncEphemeridesOnce() }

        else -> Unit
    }
}
