/*
 * Defines the SQLite cache layout and the concrete database. LocalDatabaseImpl gets transactions
 * from TransacterImpl and exposes one LocalDatabaseQueries on the same driver. Schema creates six
 * tables and their indexes at version 1. Rows depend on ConsentSolution and Session through
 * foreign keys with ON DELETE CASCADE. Deleting a solution version or a session also deletes the
 * rows that depend on it, but only when foreign keys are enabled on the connection.
 */
package com.belbebex.mobileconsents.core.cache.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.belbebex.mobileconsents.core.cache.LocalDatabase
import evmelor.cache.LocalDatabaseQueries

internal class LocalDatabaseImpl(
    driver: SqlDriver,
) : TransacterImpl(driver), LocalDatabase {
  /**
   * Built from the same driver as the transacter, so queries issued here run inside transactions
   * started on this object.
   */
  override val localDatabaseQueries: LocalDatabaseQueries = LocalDatabaseQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Each statement passes null as its identifier, so the driver does not cache it, and
      // declares 0 bound parameters. A solution is keyed by id and version together, so several
      // versions of one solution can be stored side by side.
      driver.execute(null,
                     """
          |CREATE TABLE ConsentSolution(
          |    id TEXT NOT NULL,
          |    version TEXT NOT NULL,
          |    timestamp INTEGER NOT NULL,
          |    PRIMARY KEY(id, version)
          |)
          """.trimMargin(), 0)
      // Items get a surrogate AUTOINCREMENT id, which translations and session answers reference.
      // The unique index on (universalId, solutionId, solutionVersion) below keeps one item per
      // universalId within a version.
      driver.execute(null,
                     """
          |CREATE TABLE ConsentItem (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    universalId TEXT NOT NULL,
          |    solutionId TEXT NOT NULL,
          |    solutionVersion TEXT NOT NULL,
          |    required INTEGER NOT NULL,
          |    type TEXT NOT NULL,
          |    FOREIGN KEY (solutionId, solutionVersion) REFERENCES ConsentSolution(id, version)
          |    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Allows one translation per item and language. Deleting an item removes its translations.
      driver.execute(null,
                     """
          |CREATE TABLE ConsentItemTranslation (
          |    consentItemId INTEGER NOT NULL,
          |    language TEXT NOT NULL,
          |    title TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    PRIMARY KEY (consentItemId, language),
          |    FOREIGN KEY (consentItemId) REFERENCES ConsentItem(id)
          |    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null,
                     """
          |CREATE TABLE Session(
          |    id TEXT PRIMARY KEY,
          |    userId TEXT
          |)
          """.trimMargin(), 0)
      // Holds at most one accepted flag and timestamp per session and item.
      driver.execute(null,
                     """
          |CREATE TABLE SessionConsentItem(
          |    sessionId TEXT NOT NULL,
          |    consentItemId INTEGER NOT NULL,
          |    accepted INTEGER NOT NULL,
          |    timestamp INTEGER NOT NULL,
          |    PRIMARY KEY (sessionId, consentItemId),
          |    FOREIGN KEY (sessionId) REFERENCES Session(id) ON DELETE CASCADE,
          |    FOREIGN KEY (consentItemId) REFERENCES ConsentItem(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null,
                     """
          |CREATE TABLE FailedRequest (
          |    sessionId TEXT NOT NULL,
          |    solutionId TEXT NOT NULL,
          |    solutionVersion TEXT NOT NULL,
          |    retryCount INTEGER NOT NULL,
          |    inProgress INTEGER NOT NULL,
          |    PRIMARY KEY (sessionId, solutionId, solutionVersion),
          |    FOREIGN KEY (sessionId) REFERENCES Session(id) ON DELETE CASCADE,
          |    FOREIGN KEY (solutionId, solutionVersion) REFERENCES ConsentSolution(id, version)
          |        ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """CREATE INDEX ConsentSolution_timestamp ON ConsentSolution (timestamp)""", 0)
      driver.execute(null,
                     """CREATE INDEX ConsentItem_solutionVersion_solutionId ON ConsentItem (solutionId, solutionVersion)""",
                     0)
      driver.execute(null,
                     """CREATE UNIQUE INDEX ConsentItem_universalId_solutionVersion_solutionId ON ConsentItem (universalId, solutionId, solutionVersion)""",
                     0)
      driver.execute(null, """CREATE UNIQUE INDEX Session_userId ON Session (userId)""", 0)
      // SQLite treats NULLs as distinct in the userId unique index. This partial index on a
      // constant therefore lets only one session without a userId exist.
      driver.execute(null, """CREATE UNIQUE INDEX Session_userId_null ON Session ((1)) WHERE userId IS NULL""", 0)
      driver.execute(null, """CREATE INDEX SessionConsentItem_sessionId ON SessionConsentItem (sessionId)""", 0)
      return QueryResult.Unit
    }

    override fun migrate(
        driver: SqlDriver,
        oldVersion: Long,
        newVersion: Long,
        vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
