package com.belbebex.mobileconsents.core.data.cache

import com.belbebex.mobileconsents.core.data.network.dto.responses.ConsentSolutionResponse
import com.belbebex.mobileconsents.core.domain.entities.ConsentItem
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.core.domain.entities.FailedRequest
import com.belbebex.mobileconsents.core.domain.entities.Session

/**
 * Every operation reports failure through Result rather than throwing.
 */
internal interface DatabaseInterface {
    fun insertNewSession(session: Session): Result<Session>
    /**
     * Looks up by userId; a missing session comes back as a failure with UserNotFoundException.
     */
    fun getSession(userId: String?): Result<Session>
    fun getSessionById(id: String): Result<Session>
    fun destroySession(userId: String?): Result<Unit>
    /**
     * Attaches a userId to an existing anonymous session; the unique index on userId rejects a
     * userId already used by another session.
     */
    fun convertToIdentifiedSession(sessionId: String, userId: String): Result<Session>
    fun insertNewConsentSolution(solution: ConsentSolutionResponse): Result<Unit>
    /**
     * Returns the solution version of the saved items with the items as stored.
     */
    fun saveSessionConsentItems(sessionId: String, language: String, consentItems: List<ConsentItemOption>): Result<Pair<String, List<ConsentItem>>>
    /**
     * An empty list means nothing is stored for that solution version in that language.
     */
    fun getLocalizedSessionConsentItems(
        solutionId: String,
        sessionId: String,
        solutionVersion: String,
        language: String
    ): Result<List<ConsentItem>>

    /**
     * Same as the versioned lookup, but picks the solution version itself instead of taking one.
     */
    fun getLatestLocalizedSessionConsentItems(
        solutionId: String,
        sessionId: String,
        language: String
    ): Result<List<ConsentItem>>

    fun insertNewFailedRequests(failedRequests: List<FailedRequest>): Result<Unit>
    fun getAllFailedRequests(): Result<List<FailedRequest>>

    fun deleteFailedRequests(
        sessionId: String,
        solutionId: String,
        solutionVersion: String
    ): Result<Unit>
}
