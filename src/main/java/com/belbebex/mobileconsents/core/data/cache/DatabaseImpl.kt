/*
 * Stores and reads consent data through a LocalDatabase: sessions, consent solution versions with
 * their items and translations, each session's accepted choices, and a queue of failed requests to
 * retry. Every method runs its queries inside a single transaction and wraps the work in
 * runCatching. Exceptions thrown by a query or by the method itself, such as UserNotFoundException
 * or error(), therefore come back as Result.failure and undo that transaction's writes. The
 * failed-request methods form a cycle: insertNewFailedRequests queues entries,
 * getAllFailedRequests takes them out of the cache, and deleteFailedRequests drops entries for one
 * session, solution and version.
 */
package com.belbebex.mobileconsents.core.data.cache

import com.belbebex.mobileconsents.core.cache.LocalDatabase
import com.belbebex.mobileconsents.core.currentTimeMillis
import com.belbebex.mobileconsents.core.data.network.dto.responses.ConsentSolutionResponse
import com.belbebex.mobileconsents.core.domain.entities.ConsentItem
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.core.domain.entities.ConsentType
import com.belbebex.mobileconsents.core.domain.entities.FailedRequest
import com.belbebex.mobileconsents.core.domain.entities.Session
import com.belbebex.mobileconsents.core.utils.UserNotFoundException

import evmelor.cache.ConsentItemTranslation
import evmelor.cache.ConsentSolution
import evmelor.cache.SessionConsentItem
import evmelor.cache.FailedRequest as CacheFailedRequest
import evmelor.cache.Session as SessionCache

/**
 * Each override owns its transaction, so no two calls share uncommitted state.
 */
internal class DatabaseImpl(val database: LocalDatabase) : DatabaseInterface {
  override fun convertToIdentifiedSession(sessionId: String, userId: String): Result<Session> =
    runCatching {
      database.localDatabaseQueries.transactionWithResult {
        database.localDatabaseQueries.convertToIdentifiedSession(
          id = sessionId,
          userId = userId
        )

        // The count refers to the statement just run, so it must be read in the same transaction,
        // straight after the update. A count of 0 means no session had that id.
        val rowCount = database.localDatabaseQueries.getUpdatedRowCount().executeAsOne()
        if (rowCount == 1L) {
          return@transactionWithResult Session(id = sessionId, userId = userId)
        } else {
          // Any count other than 1 ends up here. Throwing inside transactionWithResult rolls the
          // update back before runCatching turns the exception into a failure.
          throw UserNotFoundException(userId)
        }
      }
    }

  override fun destroySession(userId: String?): Result<Unit> = runCatching {
    database.localDatabaseQueries.transaction {
      database.localDatabaseQueries.deleteSessionByUserId(userId = userId)
    }
  }

  override fun getSession(userId: String?): Result<Session> = runCatching {
    database.localDatabaseQueries.transactionWithResult {
      // A found id returns early from the transaction block. Only a missing row falls through to
      // the throw below.
      database.localDatabaseQueries.selectSessionIdByUserId(userId = userId)
        .executeAsOneOrNull()?.let { sessionId ->
          return@transactionWithResult Session(id = sessionId, userId = userId)
        }
      // The exception carries null, not the userId that was looked up.
      throw UserNotFoundException(null)
    }
  }

  override fun getSessionById(id: String): Result<Session> = runCatching {
    database.localDatabaseQueries.transactionWithResult {
      // The userId is copied from the stored row rather than supplied by the caller.
      database.localDatabaseQueries.selectSessionById(id)
        .executeAsOneOrNull()?.let { session ->
          return@transactionWithResult Session(id = session.id, userId = session.userId)
        }
      throw UserNotFoundException(null)
    }
  }

  override fun insertNewSession(session: Session): Result<Session> = runCatching {
    database.localDatabaseQueries.transactionWithResult {
      database.localDatabaseQueries.insertNewSession(
        SessionCache(id = session.id, userId = session.userId)
      )
      // The same Session instance that was passed in is returned, not one read back from the
      // database.
      return@transactionWithResult session
    }
  }

  override fun insertNewConsentSolution(solution: ConsentSolutionResponse): Result<Unit> =
    runCatching {
      database.localDatabaseQueries.transaction {
        // A version already stored keeps its items: inserting them again would break the unique
        // (universalId, solutionId, solutionVersion) index.
        if (database.localDatabaseQueries.selectLatestConsentSolution(solution.solutionId)
            .executeAsOneOrNull() == solution.solutionVersion
        ) return@transaction
        database.localDatabaseQueries.insertNewConsentSolution(
          ConsentSolution(
            id = solution.solutionId,
            version = solution.solutionVersion,
            timestamp = currentTimeMillis() / 1000
          )
        )
        solution.consentItems.forEach { consentItem ->
          database.localDatabaseQueries.insertNewConsentItem(
            universalId = consentItem.consentItemId,
            solutionId = solution.solutionId,
            solutionVersion = solution.solutionVersion,
            required = consentItem.required,
            type = consentItem.type
          )

          // This is the row id generated for the item just inserted. It has to be read before the
          // next item insert replaces it. The translations are keyed by this id, not by
          // universalId, which repeats across solution versions.
          val consentItemId =
            database.localDatabaseQueries.getLastInsertedId().executeAsOne()

          consentItem.translations.forEach { translation ->
            database.localDatabaseQueries.insertNewTranslation(
              ConsentItemTranslation(
                consentItemId = consentItemId,
                language = translation.language,
                title = translation.shortText,
                description = translation.longText
              )
            )
          }
        }
      }
    }

  override fun getLatestLocalizedSessionConsentItems(
    solutionId: String,
    sessionId: String,
    language: String
  ): Result<List<ConsentItem>> = runCatching {
    database.localDatabaseQueries.transactionWithResult {
      // The solution id is passed twice because the query takes it under two parameter names. The
      // seventh column is ignored. A null accepted value, meaning the session has stored no
      // choice, maps to false.
      database.localDatabaseQueries.selectLatestLocalizedSessionConsentItems(
        sessionId = sessionId,
        solutionId = solutionId,
        language = language,
        id = solutionId,
        mapper = { id, universalId, type, required, title, description, _, accepted ->
          ConsentItem(id, universalId, title, description, required, ConsentType.fromString(type), accepted == true)
        }
      ).executeAsList()
    }
  }

  override fun getLocalizedSessionConsentItems(
    solutionId: String,
    sessionId: String,
    solutionVersion: String,
    language: String
  ): Result<List<ConsentItem>> = runCatching {
    database.localDatabaseQueries.transactionWithResult {
      // Same mapping as the latest-version read, but it targets the version given by the caller
      // instead of the newest one.
      database.localDatabaseQueries.selectLocalizedSessionConsentItemsForSolutionVersion(
        sessionId = sessionId,
        solutionId = solutionId,
        language = language,
        solutionVersion = solutionVersion,
        mapper = { id, universalId, type, required, title, description, _, accepted ->
          ConsentItem(id, universalId, title, description, required, ConsentType.fromString(type), accepted == true)
        }
      ).executeAsList()
    }
  }

  override fun saveSessionConsentItems(
    sessionId: String,
    language: String,
    consentItems: List<ConsentItemOption>
  ): Result<Pair<String, List<ConsentItem>>> {
    // An empty list would pass the size check below (0 equals 0) and then fail in first(), so it
    // is rejected here with a clearer message and without opening a transaction.
    if (consentItems.isEmpty()) {
      return Result.failure(IllegalArgumentException("consentItems must not be empty"))
    }
    return runCatching {
      database.localDatabaseQueries.transactionWithResult {
        // Insert-replace overwrites any earlier choice for the same session and item. Each row
        // calls the clock separately, so timestamps within one save can differ by a second.
        consentItems.forEach { consentItem ->
          database.localDatabaseQueries.insertReplaceSessionConsentItem(
            SessionConsentItem(
              sessionId = sessionId,
              consentItemId = consentItem.consentItemId,
              accepted = consentItem.accepted,
              timestamp = currentTimeMillis() / 1000
            )
          )
        }

        // The rows are read back in the requested language, so the result carries titles and
        // descriptions along with the stored choices.
        val consentItemsResult = database.localDatabaseQueries.selectConsentItemsByIds(
          sessionId = sessionId,
          id = consentItems.map { it.consentItemId },
          language = language
        ).executeAsList()

        // A mismatch, such as three options saved but only two rows returned, raises
        // IllegalStateException. That rolls back every choice written above.
        if (consentItemsResult.size != consentItems.size) {
          error("Saving session items resulted in an invalid state")
        }

        // The reported version is taken from the first returned row only.
        val solutionVersion = consentItemsResult.first().solutionVersion
        return@transactionWithResult Pair(
          first = solutionVersion,
          second = consentItemsResult.map { result ->
            ConsentItem(
              id = result.id,
              universalId = result.universalId,
              title = result.title,
              description = result.description,
              required = result.required,
              type = ConsentType.fromString(result.type),
              accepted = result.accepted == true
            )
          }
        )
      }
    }
  }

  override fun insertNewFailedRequests(failedRequests: List<FailedRequest>): Result<Unit> =
    runCatching {
      database.localDatabaseQueries.transaction {
        // Insert-replace keeps one row per key, and the newest write wins.
        failedRequests.forEach { request ->
          database.localDatabaseQueries.insertReplaceNewFailedRequest(
            CacheFailedRequest(
              sessionId = request.sessionId,
              solutionId = request.solutionId,
              solutionVersion = request.solutionVersion,
              retryCount = request.retryCount + 1L,
              inProgress = false
            )
          )
        }
      }
    }

  override fun getAllFailedRequests(): Result<List<FailedRequest>> = runCatching {
    database.localDatabaseQueries.transactionWithResult {
      // Marks pending requests, reads them and removes them from the cache in one transaction
      database.localDatabaseQueries.setFailedRequestsInProgress()
      val requests = database.localDatabaseQueries.selectAllInProgressRequests(
        mapper = { sessionId, solutionId, solutionVersion, retryCount, _ ->
          FailedRequest(
            sessionId = sessionId,
            solutionId = solutionId,
            solutionVersion = solutionVersion,
            retryCount = retryCount
          )
        }
      ).executeAsList()
      // The returned requests are no longer cached after this commits. A caller whose retry fails
      // again must hand them back to insertNewFailedRequests, or they are lost.
      database.localDatabaseQueries.deleteAllInProgressRequests()
      return@transactionWithResult requests
    }
  }

  override fun deleteFailedRequests(
    sessionId: String,
    solutionId: String,
    solutionVersion: String
  ): Result<Unit> = runCatching {
    database.localDatabaseQueries.transaction {
      // Removes queued requests matching all three keys at once; it returns success even when
      // nothing matched.
      database.localDatabaseQueries.deleteAllSessionSolutionRequests(
        sessionId = sessionId,
        solutionId = solutionId,
        solutionVersion = solutionVersion
      )
    }
  }
}
