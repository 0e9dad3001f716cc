/*
 * Wraps a floor-level failure in StoreInitializationException for the callback, then prints the
 * original stack trace.
 */
package se.daltaria.tt2.pub

import se.daltaria.tt2.internal.core.common.exceptions.StoreInitializationException

internal suspend fun reportFloorLevelFailure(
    callback: (IllegalStateException?) -> Unit,
    it: Throwable
) {
    callback(
        StoreInitializationException(
            it
        )
    )
    it.printStackTrace()
}
