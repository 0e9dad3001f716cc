/*
 * Calls TT2.initialize with the caller's settings and turns its OperationResult into a callback
 * call. Failure passes its error Throwable, and Success passes null. The callback runs inside this
 * suspend call, after initialize has returned, so it runs in the caller's coroutine.
 */
package se.daltaria.tt2.pub

import android.content.Context
import android.content.Intent
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * Every argument goes to TT2.initialize unchanged. Any AuthSettings variant is accepted here,
 * whereas initializeWithApiKeyAndReport accepts only AuthSettings.ApiKey.
 */
internal suspend fun initializeAndReport(
    context: Context,
    clientId: Long,
    connectionSettings: TT2ConnectionSettings,
    authSettings: AuthSettings,
    serviceNotificationIntent: Intent,
    positionKitParams: PositionKitParams,
    modelParams: TT2ModelParams,
    performanceSettings: TT2PerformanceSettings,
    dataUploadSettings: DataUploadSettings,
    debugMode: Boolean,
    enableWorkManager: Boolean,
    callback: (Throwable?) -> Unit
) {
    // The Success payload is never read. The callback only gets null for success, so callers get
    // no data from a successful initialization.
    TT2.initialize(
        context = context,
        clientId = clientId,
        connectionSettings = connectionSettings,
        authSettings = authSettings,
        serviceNotificationIntent = serviceNotificationIntent,
        positionKitParams = positionKitParams,
        modelParams = modelParams,
        performanceSettings = performanceSettings,
        dataUploadSettings = dataUploadSettings,
        debugMode = debugMode,
        enableWorkManager = enableWorkManager
    ).let { result ->
        when (result) {
            is OperationResult.Failure -> callback(result.error)
            is OperationResult.Success<*> -> callback(null)
        }
    }
}
