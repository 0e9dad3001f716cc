/*
 * Initializes a store through an ordered sequence of internal steps and turns the outcome into an
 * OperationResult instead of throwing.
 */
package se.daltaria.tt2.pub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.daltaria.tt2.internal.core.common.exceptions.StoreInitializationException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2_domain.model.generic.OperationResult

public suspend fun TT2.initStoreDeferred(
    storeId: Long,
    storeInitSettings: StoreInitSettings,
    floorLevelId: Long?,
): OperationResult<String> {

    // runCatching turns an exception from any step into a Failure.
    return runCatching {
        internal.updateStores()

        internal.validateSession(storeId)

        // update before setting active store
        internalStatus.setVenueInitialized(false)

        TT2Log.d("initStore: set active store: $storeInitSettings")
        internal.selectActiveStore(storeId, storeInitSettings)

        TT2Log.d("initStore: initFloorLevel")
        suspendInitiateFloorLevel(floorLevelId)

        TT2Log.d("initStore success")

        // Set to true only after floor level setup succeeds; if an earlier step throws, the flag
        // stays false.
        internalStatus.setVenueInitialized(true)

        // Store-specific controllers are set up only after the venue is marked initialized.
        internal.positionKitEngineController.setupStoreSpecificControllers()

        withContext(Dispatchers.Main) {
            //NO-OP
        }

        OperationResult.Success("Success")

    }.onFailure {

        withContext(Dispatchers.Main) {
            //NO-OP
        }

        TT2Log.d("initStore error", it)
        it.printStackTrace()

    }.getOrElse {

        // Every failure gets the same message; the original throwable is kept inside
        // StoreInitializationException as the cause.
        OperationResult.Failure(
            OperationResult.Error.Other(
                message = "initialize error",
                cause = StoreInitializationException(it)
            )
        )
    }
}
