/*
 * Declares the network calls for consents: loading a consent solution by its id, and submitting
 * the purposes a user handled under a session, each wrapping its outcome in a Result.
 */
package com.belbebex.mobileconsents.core.data.network

import com.belbebex.mobileconsents.core.data.network.dto.requests.ProcessingPurposeRequest
import com.belbebex.mobileconsents.core.data.network.dto.responses.ConsentSolutionResponse
import com.belbebex.mobileconsents.core.domain.entities.Session

internal interface ConsentsApiInterface {
    suspend fun fetchConsents(
        solutionId: String
    ): Result<ConsentSolutionResponse>

    /**
     * Acceptance carries only Unit, so callers learn just success or failure.
     */
    suspend fun acceptConsents(
        session: Session,
        solutionId: String,
        solutionVersion: String,
        handledConsents: List<ProcessingPurposeRequest>,
        packageName: String,
        applicationName: String
    ): Result<Unit>
}
