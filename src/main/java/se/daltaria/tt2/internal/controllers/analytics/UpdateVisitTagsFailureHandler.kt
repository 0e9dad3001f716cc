/*
 * Logs a failed visit-tags update and hands its cause to the callback, substituting a
 * ServiceUnavailableException when the cause is null or not a TT2NetworkException.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.generic.OperationResult

internal class UpdateVisitTagsFailureHandler(
    private val callback: (TT2NetworkException?) -> Unit,
    private val result: OperationResult<String>
) {
    fun run() {
        TT2Log.d("AnalyticsControllerImpl UpdateVisitTags Failure")
        // result must be an OperationResult.Failure, because the cast throws for any other kind.
        callback(
            ((result as OperationResult.Failure).error.cause as? TT2NetworkException)
                ?: TT2NetworkException.ServiceUnavailableException("Error", null)
        )
    }
}
