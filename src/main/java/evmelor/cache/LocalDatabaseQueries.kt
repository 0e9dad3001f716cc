/*
 * Runs the SQL for a local consent cache: sessions, versioned consent solutions, consent items
 * with per-language translations, each session's answers, and failed requests queued for retry.
 * Each write calls driver.execute and then notifyQueries with the name of the table it changed.
 * Each read query registers listeners on the tables it reads, so an observed Query re-runs after
 * any write to one of them. Every read comes in two forms: a generic one that passes raw columns
 * to a caller's mapper, and a shorthand that builds the matching row class. Nothing here opens a
 * transaction; callers group statements with the transaction support inherited from
 * TransacterImpl.
 */
package evmelor.cache

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * One SqlDriver serves every query and write below; TransacterImpl supplies notifyQueries,
 * createArguments and the transaction blocks.
 */
public class LocalDatabaseQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Returns SQLite's changes() count, the rows touched by the most recent INSERT, UPDATE or DELETE
   * on the same connection. It is only meaningful straight after a write such as
   * convertToIdentifiedSession, for example inside the same transaction. It names no tables, so it
   * never re-runs on change.
   */
  public fun getUpdatedRowCount(): ExecutableQuery<Long> = Query(-1_352_562_839, driver,
      "LocalDatabase.sq", "getUpdatedRowCount", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Finds session ids for a user. A null userId matches anonymous sessions, because the SQL
   * switches to IS for null. The id column is read with !!, so a NULL id throws.
   */
  public fun selectSessionIdByUserId(userId: String?): Query<String> =
      SelectSessionIdByUserIdQuery(userId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Columns are read by position in SELECT * order: index 0 is id and 1 is userId. Only userId
   * skips !!, because a session may have no user. Reordering Session's columns would shift these
   * indexes.
   */
  public fun <T : Any> selectSessionById(id: String, mapper: (
    id: String,
    userId: String?,
  ) -> T): Query<T> = SelectSessionByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  public fun selectSessionById(id: String): Query<Session> = selectSessionById(id) {
      id_, userId ->
    Session(
      id_,
      userId
    )
  }

  /**
   * Yields at most one version, the one with the newest timestamp for that solution id. The result
   * is empty when no version of the solution is stored.
   */
  public fun selectLatestConsentSolution(id: String): Query<String> =
      SelectLatestConsentSolutionQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns SQLite's last_insert_rowid() for this connection. insertNewConsentItem leaves the id
   * column out, so reading this straight after it, on the same connection, gives the rowid SQLite
   * assigned to the new item.
   */
  public fun getLastInsertedId(): ExecutableQuery<Long> = Query(1_305_295_408, driver,
      "LocalDatabase.sq", "getLastInsertedId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads every ConsentItem row with no filter. Every column is read with !!, so a NULL in any of
   * them throws while mapping.
   */
  public fun <T : Any> selectAllConsentItems(mapper: (
    id: Long,
    universalId: String,
    solutionId: String,
    solutionVersion: String,
    required: Boolean,
    type: String,
  ) -> T): Query<T> = Query(589_717_660, arrayOf("ConsentItem"), driver, "LocalDatabase.sq",
      "selectAllConsentItems", "SELECT * FROM ConsentItem") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getString(5)!!
    )
  }

  public fun selectAllConsentItems(): Query<ConsentItem> = selectAllConsentItems { id, universalId,
      solutionId, solutionVersion, required, type ->
    ConsentItem(
      id,
      universalId,
      solutionId,
      solutionVersion,
      required,
      type
    )
  }

  /**
   * Each translation row points to its item through consentItemId; the four columns are taken in
   * table order.
   */
  public fun <T : Any> selectAllTranslations(mapper: (
    consentItemId: Long,
    language: String,
    title: String,
    description: String,
  ) -> T): Query<T> = Query(1_040_223_416, arrayOf("ConsentItemTranslation"), driver,
      "LocalDatabase.sq", "selectAllTranslations", "SELECT * FROM ConsentItemTranslation") { cursor
      ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun selectAllTranslations(): Query<ConsentItemTranslation> = selectAllTranslations {
      consentItemId, language, title, description ->
    ConsentItemTranslation(
      consentItemId,
      language,
      title,
      description
    )
  }

  /**
   * Answers are read in table order: sessionId, consentItemId, accepted, timestamp.
   */
  public fun <T : Any> selectAllSessionItems(mapper: (
    sessionId: String,
    consentItemId: Long,
    accepted: Boolean,
    timestamp: Long,
  ) -> T): Query<T> = Query(1_559_153_568, arrayOf("SessionConsentItem"), driver,
      "LocalDatabase.sq", "selectAllSessionItems", "SELECT * FROM SessionConsentItem") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun selectAllSessionItems(): Query<SessionConsentItem> = selectAllSessionItems { sessionId,
      consentItemId, accepted, timestamp ->
    SessionConsentItem(
      sessionId,
      consentItemId,
      accepted,
      timestamp
    )
  }

  /**
   * Resolves the newest solution version inside the SQL, so callers need not call
   * selectLatestConsentSolution first. The id parameter is the ConsentSolution id searched for
   * that version; it is bound separately from solutionId even when both hold the same value.
   */
  public fun <T : Any> selectLatestLocalizedSessionConsentItems(
    sessionId: String,
    solutionId: String,
    language: String,
    id: String,
    mapper: (
      id_: Long,
      universalId: String,
      type: String,
      required: Boolean,
      title: String,
      description: String,
      language_: String,
      accepted: Boolean?,
    ) -> T,
  ): Query<T> = SelectLatestLocalizedSessionConsentItemsQuery(sessionId, solutionId, language, id) {
      // accepted is the only column read without !!: it comes from a LEFT JOIN and is NULL for
      // items this session has not answered.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getBoolean(7)
    )
  }

  public fun selectLatestLocalizedSessionConsentItems(
    sessionId: String,
    solutionId: String,
    language: String,
    id: String,
  ): Query<SelectLatestLocalizedSessionConsentItems> = selectLatestLocalizedSessionConsentItems(
      sessionId,
      solutionId,
      language, id
  ) { id_, universalId, type, required, title, description, language_, accepted ->
    SelectLatestLocalizedSessionConsentItems(
      id_,
      universalId,
      type,
      required,
      title,
      description,
      language_,
      accepted
    )
  }

  /**
   * Same row shape as selectLatestLocalizedSessionConsentItems, but for an explicit
   * solutionVersion, so it can list an older version's items together with the session's answers.
   */
  public fun <T : Any> selectLocalizedSessionConsentItemsForSolutionVersion(
    sessionId: String,
    solutionId: String,
    language: String,
    solutionVersion: String,
    mapper: (
      id: Long,
      universalId: String,
      type: String,
      required: Boolean,
      title: String,
      description: String,
      language_: String,
      accepted: Boolean?,
    ) -> T,
  ): Query<T> = SelectLocalizedSessionConsentItemsForSolutionVersionQuery(sessionId, solutionId,
      language, solutionVersion) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getBoolean(7)
    )
  }

  public fun selectLocalizedSessionConsentItemsForSolutionVersion(
    sessionId: String,
    solutionId: String,
    language: String,
    solutionVersion: String,
  ): Query<SelectLocalizedSessionConsentItemsForSolutionVersion> =
      selectLocalizedSessionConsentItemsForSolutionVersion(sessionId, solutionId, language,
      solutionVersion) { id, universalId, type, required, title, description, language_, accepted ->
    SelectLocalizedSessionConsentItemsForSolutionVersion(
      id,
      universalId,
      type,
      required,
      title,
      description,
      language_,
      accepted
    )
  }

  /**
   * solutionVersion is added at index 2, which shifts the later columns by one compared with the
   * other localized queries. accepted, now at index 8, is again nullable for unanswered items.
   */
  public fun <T : Any> selectConsentItemsByIds(
    sessionId: String,
    id: Collection<Long>,
    language: String,
    mapper: (
      id_: Long,
      universalId: String,
      solutionVersion: String,
      type: String,
      required: Boolean,
      title: String,
      description: String,
      language_: String,
      accepted: Boolean?,
    ) -> T,
  ): Query<T> = SelectConsentItemsByIdsQuery(sessionId, id, language) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getBoolean(8)
    )
  }

  public fun selectConsentItemsByIds(
    sessionId: String,
    id: Collection<Long>,
    language: String,
  ): Query<SelectConsentItemsByIds> = selectConsentItemsByIds(sessionId, id,
      language) { id_, universalId, solutionVersion, type, required, title, description, language_,
      accepted ->
    SelectConsentItemsByIds(
      id_,
      universalId,
      solutionVersion,
      type,
      required,
      title,
      description,
      language_,
      accepted
    )
  }

  /**
   * Returns only rows already flagged inProgress = 1; setFailedRequestsInProgress is what sets
   * that flag on pending rows.
   */
  public fun <T : Any> selectAllInProgressRequests(mapper: (
    sessionId: String,
    solutionId: String,
    solutionVersion: String,
    retryCount: Long,
    inProgress: Boolean,
  ) -> T): Query<T> = Query(1_597_972_652, arrayOf("FailedRequest"), driver, "LocalDatabase.sq",
      "selectAllInProgressRequests", "SELECT * FROM FailedRequest WHERE inProgress = 1") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getBoolean(4)!!
    )
  }

  public fun selectAllInProgressRequests(): Query<FailedRequest> = selectAllInProgressRequests {
      sessionId, solutionId, solutionVersion, retryCount, inProgress ->
    FailedRequest(
      sessionId,
      solutionId,
      solutionVersion,
      retryCount,
      inProgress
    )
  }

  /**
   * Plain INSERT with both columns in table order; a null userId stores an anonymous session. A
   * conflicting row makes the statement fail rather than being skipped or replaced.
   */
  public fun insertNewSession(session: Session) {
    driver.execute(1_564_316_830, """INSERT INTO Session VALUES (?, ?)""", 2) {
          bindString(0, session.id)
          bindString(1, session.userId)
        }
    // Emitting "Session" re-runs every observed query listening on that table, such as
    // selectSessionById and selectSessionIdByUserId.
    notifyQueries(1_564_316_830) { emit ->
      emit("Session")
    }
  }

  /**
   * Attaches a user only to a session that is still anonymous. The userId IS NULL guard leaves a
   * session that already has a user untouched; in that case no row changes and getUpdatedRowCount
   * reports 0.
   */
  public fun convertToIdentifiedSession(userId: String?, id: String) {
    driver.execute(543_612_156,
        """UPDATE Session SET userId = ? WHERE id = ? AND userId IS NULL""", 2) {
          bindString(0, userId)
          bindString(1, id)
        }
    // Listeners are notified even when the guard matched nothing.
    notifyQueries(543_612_156) { emit ->
      emit("Session")
    }
  }

  public fun deleteSessionByUserId(userId: String?) {
    // The operator is chosen per call because userId = NULL is never true in SQL. For a null
    // userId the text is "WHERE userId IS ?", which removes all anonymous sessions; for "u1" it is
    // "WHERE userId = ?". The null identifier keeps the driver from caching a statement whose text
    // varies.
    driver.execute(null, """DELETE FROM Session WHERE userId ${ if (userId == null) "IS" else "=" } ?""",
        1) {
          bindString(0, userId)
        }
    notifyQueries(373_447_225) { emit ->
      emit("Session")
    }
  }

  public fun insertNewConsentSolution(solution: ConsentSolution) {
    // INSERT OR IGNORE: if the row clashes with a uniqueness constraint, the stored row is kept,
    // timestamp included, and the statement silently does nothing.
    driver.execute(-40_877_637, """INSERT OR IGNORE INTO ConsentSolution VALUES (?, ?, ?)""", 3) {
          bindString(0, solution.id)
          bindString(1, solution.version)
          bindLong(2, solution.timestamp)
        }
    notifyQueries(-40_877_637) { emit ->
      emit("ConsentSolution")
    }
  }

  /**
   * Removes one exact id and version pair; other versions of the solution stay.
   * selectLatestConsentSolution then falls back to the newest remaining timestamp.
   */
  public fun deleteConsentSolution(id: String, version: String) {
    driver.execute(-792_930_375, """DELETE FROM ConsentSolution WHERE id = ? AND version = ?""", 2) {
          bindString(0, id)
          bindString(1, version)
        }
    notifyQueries(-792_930_375) { emit ->
      emit("ConsentSolution")
    }
  }

  public fun insertNewConsentItem(
    universalId: String,
    solutionId: String,
    solutionVersion: String,
    required: Boolean,
    type: String,
  ) {
    // The id column is left out so SQLite fills it. trimMargin strips the '|' margin before the
    // text reaches the driver.
    driver.execute(661_446_741,
        """
        |INSERT INTO ConsentItem (universalId, solutionId, solutionVersion, required, type) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, universalId)
          bindString(1, solutionId)
          bindString(2, solutionVersion)
          bindBoolean(3, required)
          bindString(4, type)
        }
    notifyQueries(661_446_741) { emit ->
      emit("ConsentItem")
    }
  }

  public fun insertNewTranslation(translation: ConsentItemTranslation) {
    // OR IGNORE keeps the title and description already stored for a conflicting row. Changed text
    // is dropped unless the old row is removed first.
    driver.execute(953_073_849,
        """INSERT OR IGNORE INTO ConsentItemTranslation VALUES (?, ?, ?, ?)""", 4) {
          bindLong(0, translation.consentItemId)
          bindString(1, translation.language)
          bindString(2, translation.title)
          bindString(3, translation.description)
        }
    notifyQueries(953_073_849) { emit ->
      emit("ConsentItemTranslation")
    }
  }

  public fun insertReplaceSessionConsentItem(item: SessionConsentItem) {
    // INSERT OR REPLACE deletes any row that clashes with a uniqueness constraint and writes this
    // one, so a new answer overwrites the earlier one instead of failing.
    driver.execute(-1_447_180_573,
        """INSERT OR REPLACE INTO SessionConsentItem VALUES (?, ?, ?, ?)""", 4) {
          bindString(0, item.sessionId)
          bindLong(1, item.consentItemId)
          bindBoolean(2, item.accepted)
          bindLong(3, item.timestamp)
        }
    notifyQueries(-1_447_180_573) { emit ->
      emit("SessionConsentItem")
    }
  }

  public fun insertReplaceNewFailedRequest(request: FailedRequest) {
    // OR REPLACE also overwrites retryCount and inProgress with the values in request, so callers
    // must pass the counter they want stored.
    driver.execute(-1_846_932_002,
        """INSERT OR REPLACE INTO FailedRequest VALUES (?, ?, ?, ?, ?)""", 5) {
          bindString(0, request.sessionId)
          bindString(1, request.solutionId)
          bindString(2, request.solutionVersion)
          bindLong(3, request.retryCount)
          bindBoolean(4, request.inProgress)
        }
    notifyQueries(-1_846_932_002) { emit ->
      emit("FailedRequest")
    }
  }

  /**
   * Flags every pending request in one statement. Retrying in the order set, then
   * selectAllInProgressRequests, then deleteAllInProgressRequests fixes the batch up front.
   * Requests saved afterwards with inProgress false stay out of both the read and the delete.
   */
  public fun setFailedRequestsInProgress() {
    // The final 0 is the parameter count: this statement binds nothing.
    driver.execute(-1_582_662_810, """UPDATE FailedRequest SET inProgress = 1 WHERE inProgress = 0""", 0)
    notifyQueries(-1_582_662_810) { emit ->
      emit("FailedRequest")
    }
  }

  public fun deleteAllSessionSolutionRequests(
    sessionId: String,
    solutionId: String,
    solutionVersion: String,
  ) {
    // Clears queued requests for one session, solution and version, whatever their inProgress
    // flag.
    driver.execute(-1_920_713_620,
        """DELETE FROM FailedRequest WHERE sessionId = ? AND solutionId = ? AND solutionVersion = ?""",
        3) {
          bindString(0, sessionId)
          bindString(1, solutionId)
          bindString(2, solutionVersion)
        }
    notifyQueries(-1_920_713_620) { emit ->
      emit("FailedRequest")
    }
  }

  /**
   * Deletes every flagged row, including rows flagged after selectAllInProgressRequests last ran.
   */
  public fun deleteAllInProgressRequests() {
    driver.execute(250_897_245, """DELETE FROM FailedRequest WHERE inProgress = 1""", 0)
    notifyQueries(250_897_245) { emit ->
      emit("FailedRequest")
    }
  }

  /**
   * Backs selectSessionIdByUserId. As an inner class it uses the outer instance's driver, and it
   * listens on Session, the only table its SQL reads.
   */
  private inner class SelectSessionIdByUserIdQuery<out T : Any>(
    public val userId: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Session", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Session", listener = listener)
    }

    /**
     * Builds the text on each execution with IS or =, as deleteSessionByUserId does, which is why
     * the identifier is null. The single ? is bound even when userId is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT id FROM Session WHERE userId ${ if (userId == null) "IS" else "=" } ?""", mapper, 1) {
      bindString(0, userId)
    }

    override fun toString(): String = "LocalDatabase.sq:selectSessionIdByUserId"
  }

  /**
   * Listening on Session means observers re-run after a write to any session, not only the one
   * with this id.
   */
  private inner class SelectSessionByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Session", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Session", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_950_510_749, """SELECT * FROM Session WHERE id = ?""", mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "LocalDatabase.sq:selectSessionById"
  }

  private inner class SelectLatestConsentSolutionQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ConsentSolution", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ConsentSolution", listener = listener)
    }

    /**
     * ORDER BY timestamp DESC LIMIT 1 keeps the newest version; when timestamps are equal, SQLite
     * may return either.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_083_209_729,
        """SELECT version FROM ConsentSolution WHERE id = ? ORDER BY timestamp DESC LIMIT 1""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "LocalDatabase.sq:selectLatestConsentSolution"
  }

  /**
   * Also listens on ConsentSolution because its subquery reads that table, so storing a newer
   * version re-runs observers and switches them to that version's items.
   */
  private inner class SelectLatestLocalizedSessionConsentItemsQuery<out T : Any>(
    public val sessionId: String,
    public val solutionId: String,
    public val language: String,
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ConsentItem", "ConsentItemTranslation", "SessionConsentItem",
          "ConsentSolution", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ConsentItem", "ConsentItemTranslation", "SessionConsentItem",
          "ConsentSolution", listener = listener)
    }

    /**
     * The inner JOIN drops items with no translation in the requested language, while the LEFT
     * JOIN keeps items the session never answered. If no ConsentSolution row matches id, the IN
     * subquery is empty and so is the result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_721_751_949,
        """
        |SELECT t1.id, t1.universalId, t1.type, t1.required, t2.title, t2.description, t2.language, t3.accepted FROM ConsentItem t1
        |    JOIN ConsentItemTranslation t2 ON t1.id = t2.consentItemId
        |    LEFT JOIN SessionConsentItem t3 ON t1.id = t3.consentItemId AND t3.sessionId = ?
        |WHERE t1.solutionId = ?
        |    AND t2.language = ?
        |    AND t1.solutionVersion IN (SELECT version FROM ConsentSolution WHERE id = ? ORDER BY timestamp DESC LIMIT 1)
        """.trimMargin(), mapper, 4) {
          // Bind order follows the ? marks in the text: the sessionId in the LEFT JOIN condition
          // comes before the WHERE parameters.
          bindString(0, sessionId)
          bindString(1, solutionId)
          bindString(2, language)
          bindString(3, id)
        }

    override fun toString(): String = "LocalDatabase.sq:selectLatestLocalizedSessionConsentItems"
  }

  /**
   * ConsentSolution is not among its listeners because this SQL never reads that table.
   */
  private inner class SelectLocalizedSessionConsentItemsForSolutionVersionQuery<out T : Any>(
    public val sessionId: String,
    public val solutionId: String,
    public val language: String,
    public val solutionVersion: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ConsentItem", "ConsentItemTranslation", "SessionConsentItem",
          listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ConsentItem", "ConsentItemTranslation", "SessionConsentItem",
          listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(731_604_418,
        """
        |SELECT t1.id, t1.universalId, t1.type, t1.required, t2.title, t2.description, t2.language, t3.accepted FROM ConsentItem t1
        |    JOIN ConsentItemTranslation t2 ON t1.id = t2.consentItemId
        |    LEFT JOIN SessionConsentItem t3 ON t1.id = t3.consentItemId AND t3.sessionId = ?
        |WHERE t1.solutionId = ?
        |    AND t2.language = ?
        |    AND t1.solutionVersion = ?
        """.trimMargin(), mapper, 4) {
          bindString(0, sessionId)
          bindString(1, solutionId)
          bindString(2, language)
          bindString(3, solutionVersion)
        }

    override fun toString(): String = "LocalDatabase.sq:selectLocalizedSessionConsentItemsForSolutionVersion"
  }

  /**
   * The number of ? marks depends on how many ids are passed, so the statement text is rebuilt on
   * each execution.
   */
  private inner class SelectConsentItemsByIdsQuery<out T : Any>(
    public val sessionId: String,
    public val id: Collection<Long>,
    public val language: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("ConsentItem", "ConsentItemTranslation", "SessionConsentItem",
          listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("ConsentItem", "ConsentItemTranslation", "SessionConsentItem",
          listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments makes one placeholder per id; for example, ids [4, 7] give "(?, ?)".
      val idIndexes = createArguments(count = id.size)
      // The identifier is null because the text changes with id.size. The parameter count is 2 +
      // id.size: sessionId and language plus one per id.
      return driver.executeQuery(null,
          """
          |SELECT t1.id, t1.universalId, t1.solutionVersion, t1.type, t1.required, t2.title, t2.description, t2.language, t3.accepted FROM ConsentItem t1
          |    JOIN ConsentItemTranslation t2 ON t1.id = t2.consentItemId
          |    LEFT JOIN SessionConsentItem t3 ON t1.id = t3.consentItemId AND t3.sessionId = ?
          |WHERE t1.id IN $idIndexes AND t2.language = ?
          """.trimMargin(), mapper, 2 + id.size) {
        // A running index keeps the bindings aligned with the text. For [4, 7], index 0 is
        // sessionId, 1 and 2 are 4 and 7, and 3 is language.
        var parameterIndex = 0
        bindString(parameterIndex++, sessionId)
        id.forEach { bindLong(parameterIndex++, it) }
        bindString(parameterIndex++, language)
      }
    }

    override fun toString(): String = "LocalDatabase.sq:selectConsentItemsByIds"
  }
}
