/*
 * Guards calls that need a ready engine by logging and throwing when the repository reports that
 * it is not ready.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

/**
 * Throws an Exception if PositionKitEngine is not ready
 */
internal fun StatusRepository.checkIfTT2isReady(messageTag: String) {

    if (!isPositionKitEngineReady) {
        val message = "$messageTag -> Cause: PositionKitEngine not initialized"
        TT2Log.e(message)
        // The tag goes only into the log line, and the exception message stays generic.
        throw Exception("PositionKitEngine not initialized")
    }
}
