package com.belbebex.mobileconsents.core

import com.belbebex.mobileconsents.core.data.cache.DatabaseInterface
import com.belbebex.mobileconsents.core.data.network.ConsentsApiInterface
import com.belbebex.mobileconsents.core.data.network.dto.requests.ProcessingPurposeRequest
import com.belbebex.mobileconsents.core.domain.entities.ConsentItem
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.core.domain.entities.FailedRequest
import com.belbebex.mobileconsents.core.domain.entities.Session
import com.belbebex.mobileconsents.core.utils.ConsentsNotFound
import com.belbebex.mobileconsents.core.utils.UserNotFoundException
import java.util.UUID

/**
 * The consents job over the cache and the consent service: load a solution, keep the user's
 * choices and post them, keeping a failed post as a FailedRequest to send again later.
 */
internal class MobileConsents(
    private val database: DatabaseInterface,
    private val api: ConsentsApiInterface,
    private val packageName: String,
    private val applicationName: String,
) {
    /** The device's anonymous session, created on first use. */
    fun session(): Result<Session> = database.getSession(null).recoverCatching {
        if (it !is UserNotFoundException) throw it
        database.insertNewSession(Session(id = UUID.randomUUID().toString(), userId = null)).getOrThrow()
    }

    /**
     * Fetches the solution into the cache; without the service the cached latest version is used.
     */
    suspend fun loadConsents(solutionId: String, language: String): Result<Pair<Session, List<ConsentItem>>> =
        runCatching {
            api.fetchConsents(solutionId).onSuccess { database.insertNewConsentSolution(it).getOrThrow() }
            val session = session().getOrThrow()
            val items = database.getLatestLocalizedSessionConsentItems(solutionId, session.id, language).getOrThrow()
            if (items.isEmpty()) throw ConsentsNotFound(session.userId)
            session to items
        }

    /** Stores the choices and posts them; a failed post is kept for [retryFailedRequests]. */
    suspend fun saveConsents(
        session: Session,
        solutionId: String,
        language: String,
        choices: List<ConsentItemOption>
    ): Result<List<ConsentItem>> = runCatching {
        val (solutionVersion, items) = database.saveSessionConsentItems(session.id, language, choices).getOrThrow()
        post(session, solutionId, solutionVersion, items, language).onFailure {
            database.insertNewFailedRequests(listOf(FailedRequest(session.id, solutionId, solutionVersion, 0))).getOrThrow()
        }
        items
    }

    /** Posts every kept request again; one that fails again is kept with its retry count raised. */
    suspend fun retryFailedRequests(language: String): Result<Unit> = runCatching {
        val failedAgain = database.getAllFailedRequests().getOrThrow().filter { request ->
            val session = database.getSessionById(request.sessionId).getOrThrow()
            val items = database.getLocalizedSessionConsentItems(
                request.solutionId, session.id, request.solutionVersion, language
            ).getOrThrow()
            post(session, request.solutionId, request.solutionVersion, items, language).isFailure
        }
        if (failedAgain.isNotEmpty()) database.insertNewFailedRequests(failedAgain).getOrThrow()
    }

    private suspend fun post(
        session: Session,
        solutionId: String,
        solutionVersion: String,
        items: List<ConsentItem>,
        language: String
    ): Result<Unit> = api.acceptConsents(
        session = session,
        solutionId = solutionId,
        solutionVersion = solutionVersion,
        handledConsents = items.map { ProcessingPurposeRequest(it.universalId, it.accepted, language) },
        packageName = packageName,
        applicationName = applicationName
    )
}
