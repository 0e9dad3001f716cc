/*
 * Public entry point to the consent cache. Its companion exposes the table schema and builds a
 * database from a driver, both through internal extension functions on LocalDatabase::class.
 */
package com.belbebex.mobileconsents.core.cache

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.belbebex.mobileconsents.core.cache.shared.getSchema
import com.belbebex.mobileconsents.core.cache.shared.newInstance
import evmelor.cache.LocalDatabaseQueries

interface LocalDatabase : Transacter {
  val localDatabaseQueries: LocalDatabaseQueries

  companion object {
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = LocalDatabase::class.getSchema()

    operator fun invoke(driver: SqlDriver): LocalDatabase = LocalDatabase::class.newInstance(driver)
  }
}
