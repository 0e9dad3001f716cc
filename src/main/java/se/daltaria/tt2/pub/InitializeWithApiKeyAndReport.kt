/*
 * Initializes TT2 for API-key authentication and reports the outcome through a Throwable callback.
 * Failure passes its error, and Success passes null. The flow is the same as initializeAndReport,
 * but the parameter type limits authentication to the API-key variant.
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
 * Typing authSettings as AuthSettings.ApiKey makes the compiler reject other auth variants at call
 * sites. tt2Connection is forwarded as connectionSettings.
 */
internal suspend fun initializeWithApiKeyAndReport(
    context: Context,
    clientId: Long,
    tt2Connection: TT2ConnectionSettings,
    authSettings: AuthSettings.ApiKey,
    serviceNotificationIntent: Intent,
    positionKitParams: PositionKitParams,
    modelParams: TT2ModelParams,
    performanceSettings: TT2PerformanceSettings,
    dataUploadSettings: DataUploadSettings,
    debugMode: Boolean,
    enableWorkManager: Boolean,
    callback: (Throwable?) -> Unit
) {
    // The Success<*> payload is ignored. Only the presence or absence of an error reaches the
    // callback.
    TT2.initialize(
        context = context,
        clientId = clientId,
        connectionSettings = tt2Connection,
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
