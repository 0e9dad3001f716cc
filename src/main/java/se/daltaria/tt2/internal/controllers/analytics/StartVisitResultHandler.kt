/*
 * Translates a network start-visit result into an OperationResult held in outcome, which callers
 * read after handle. A failure becomes a network error that carries the original cause. A success
 * with a payload disposes the current controllers and re-creates them for the new session. Any
 * success then reports the repository's visit ID.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StartVisitUseCase
import se.daltaria.tt2_domain.analytics.VisitSettings
import se.daltaria.tt2_domain.datasource.remote.api.NetworkResult
import se.daltaria.tt2_domain.model.generic.OperationResult

internal class StartVisitResultHandler(
    private val impl: AnalyticsControllerImpl,
    private val settings: VisitSettings
) {
    /**
     * Stays null until handle receives a Failure or a Success; other result kinds leave it
     * unchanged.
     */
    var outcome: OperationResult<Long>? = null
        private set

    fun handle(result: NetworkResult<StartVisitUseCase.VisitResult>) {
        TT2Log.d("AnalyticsControllerImpl StartVisit result")
        when (result) {
            is NetworkResult.Failure -> {
                TT2Log.d("AnalyticsControllerImpl StartVisit Failed")
                outcome = OperationResult.Failure(
                    OperationResult.Error.Network(result.cause.message, result.cause)
                )
            }
            is NetworkResult.Success -> {
                // A null payload skips controller re-initialisation but still produces a success.
                result.result?.let {
                    TT2Log.d("AnalyticsControllerImpl StartVisit Success, VisitId: ${it.visitId}, SessionId: ${it.sessionId}")
                    // Existing controllers are disposed before initControllers builds ones for the
                    // new session and folder.
                    impl.disposeControllers()
                    impl.initControllers(it.sessionId, it.visitSessionFolderName, settings)
                }
                TT2Log.l("VisitId: ${impl.analyticsRepository.visitID}", "visitId")
                TT2Log.l("MLActive: false", "MLActive")
                // A missing visit ID becomes 0L, so a success always carries a number.
                outcome = OperationResult.Success(impl.analyticsRepository.visitID ?: 0L)
            }
            else -> {}
        }
    }
}
