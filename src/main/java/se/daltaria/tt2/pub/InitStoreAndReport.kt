/*
 * Runs store initialization and reports the outcome through a plain callback instead of a return
 * value.
 */
package se.daltaria.tt2.pub

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2_domain.model.generic.OperationResult

suspend fun TT2.initStoreAndReport(
    context: Context,
    storeId: Long,
    floorLevelId: Long?,
    storeInitSettings: StoreInitSettings,
    callback: (IllegalStateException?) -> Unit
) {
    val initDeferred = initStore(context, storeId, floorLevelId, storeInitSettings)
    // The callback always runs on Dispatchers.Main; a Failure is wrapped in an
    // IllegalStateException, while Success passes null.
    withContext(Dispatchers.Main) {
        when(initDeferred) {
            is OperationResult.Failure -> callback.invoke(IllegalStateException(initDeferred.error))
            is OperationResult.Success -> callback.invoke(null)
        }
    }
}
