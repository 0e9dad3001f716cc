package com.belbebex.mobileconsents.core.data.cache

import com.belbebex.mobileconsents.core.data.network.dto.responses.ConsentSolutionResponse
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.core.domain.entities.FailedRequest
import com.belbebex.mobileconsents.core.domain.entities.Session

/**
 * Every operation reports failure through Result rather than throwing.
 */
interface DatabaseInterface {
    fun insertNewSession(session: Session): Result<Unit>
    /**
     * Looks up by userId; a null value inside a success means no such session.
     */
    fun getSession(userId: String): Result<Session?>
    fun getSessionById(id: String): Result<Session?>
    fun destroySession(userId: String): Result<Unit>
    /**
     * Attaches a userId to an existing anonymous session; the unique index on userId rejects a
     * userId already used by another session.
     */
    fun convertToIdentifiedSession(sessionId: String, userId: String): Result<Unit>
    fun insertNewConsentSolution(solution: ConsentSolutionResponse): Result<Unit>
    fun saveSessionConsentItems(sessionId: String, language: String, consentItems: List<ConsentItemOption>): Result<Unit>
    /**
     * A null list inside a success means nothing is stored for that solution version and session.
     */
    fun getLocalizedSessionConsentItems(
        solutionId: String,
        sessionId: String,
        solutionVersion: String,
        language: String
    ): Result<List<ConsentItemOption>?>

    /**
     * Same as the versioned lookup, but picks the solution version itself instead of taking one.
     */
    fun getLatestLocalizedSessionConsentItems(
        solutionId: String,
        sessionId: String,
        language: String
    ): Result<List<ConsentItemOption>?>

    fun insertNewFailedRequests(failedRequests: List<FailedRequest>): Result<Unit>
    fun getAllFailedRequests(): Result<List<FailedRequest>>

    fun deleteFailedRequests(
        sessionId: String,
        solutionId: String,
        solutionVersion: String
    ): Result<Unit>
}
