/*
 * Signals floor-level success by calling the callback with null, meaning no error.
 */
package se.daltaria.tt2.pub

internal suspend fun reportFloorLevelSuccess(
    callback: (IllegalStateException?) -> Unit
) {
    callback(null)
}
