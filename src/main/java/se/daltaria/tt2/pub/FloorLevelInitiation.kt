/*
 * Runs the floor-level initiation, logs any failure, and passes the outcome to the success or
 * failure reporter on the main dispatcher.
 */
package se.daltaria.tt2.pub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal suspend fun initiateFloorLevel(floorLevelId: Long?, callback: (exception: IllegalStateException?) -> Unit) {
    // runCatching captures whatever the suspend call throws, so a failure reaches the callback
    // instead of propagating.
    val error = runCatching { TT2.suspendInitiateFloorLevel(floorLevelId)}.onFailure {
        TT2Log.w("initiateFloorLevel error", it)
    }.exceptionOrNull()


    if(error == null) {
        TT2Log.d("initiateFloorLevel $floorLevelId success ")
        withContext(Dispatchers.Main) {
            reportFloorLevelSuccess(callback)
        }
    } else {
        withContext(Dispatchers.Main) {
            reportFloorLevelFailure(callback, error)
        }
    }
}
