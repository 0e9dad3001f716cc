// Stand-in for the unserved SQLDelight android-driver (app.cash.sqldelight:android-driver 2.0.x):
// an SqlDriver over android.database.sqlite, reached through androidx.sqlite's framework helper.
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

class AndroidSqliteDriver(
  schema: SqlSchema<QueryResult.Value<Unit>>,
  context: Context,
  name: String? = null,
  callback: SupportSQLiteOpenHelper.Callback = Callback(schema),
) : SqlDriver {
  private val openHelper = FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build()
  )
  private val database: SupportSQLiteDatabase get() = openHelper.writableDatabase
  private val transactions = ThreadLocal<Transacter.Transaction?>()
  private val listeners = linkedMapOf<String, MutableSet<Query.Listener>>()

  /** Creates the schema on first open and runs its migration when the version grows. */
  open class Callback(private val schema: SqlSchema<QueryResult.Value<Unit>>) :
    SupportSQLiteOpenHelper.Callback(schema.version.toInt()) {
    // Here the schema gets a driver that can only run execute. If a create or migrate step runs a
    // query or opens a transaction, it gets UnsupportedOperationException, and current transaction
    // reads null. The real Callback instead hands the schema a full AndroidSqliteDriver over the
    // same database.
    override fun onCreate(db: SupportSQLiteDatabase) {
      schema.create(DatabaseDriver(db))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
      schema.migrate(DatabaseDriver(db), oldVersion.toLong(), newVersion.toLong())
    }
  }

  /** Runs the schema's statements straight on the database being created. */
  private class DatabaseDriver(private val db: SupportSQLiteDatabase) : SqlDriver by NoDriver {
    override fun execute(
      identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> = QueryResult.Value(run(db, sql, parameters, binders))
  }

  private object NoDriver : SqlDriver {
    override fun <R> executeQuery(
      identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int,
      binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> = throw UnsupportedOperationException()
    override fun execute(
      identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> = throw UnsupportedOperationException()
    override fun newTransaction(): QueryResult<Transacter.Transaction> = throw UnsupportedOperationException()
    override fun currentTransaction(): Transacter.Transaction? = null
    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {}
    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {}
    override fun notifyListeners(vararg queryKeys: String) {}
    override fun close() {}
  }

  private inner class Transaction(
    override val enclosingTransaction: Transacter.Transaction?,
  ) : Transacter.Transaction() {
    override fun endTransaction(successful: Boolean): QueryResult<Unit> {
      if (enclosingTransaction == null) {
        if (successful) database.setTransactionSuccessful()
        database.endTransaction()
      }
      transactions.set(enclosingTransaction)
      return QueryResult.Unit
    }
  }

  override fun newTransaction(): QueryResult<Transacter.Transaction> {
    val enclosing = transactions.get()
    val transaction = Transaction(enclosing)
    transactions.set(transaction)
    if (enclosing == null) database.beginTransactionNonExclusive()
    return QueryResult.Value(transaction)
  }

  override fun currentTransaction(): Transacter.Transaction? = transactions.get()

  /**
   * Here identifier is ignored, so each call compiles the SQL afresh and then closes it. The real
   * driver keeps compiled statements in a cache keyed by identifier.
   */
  override fun execute(
    identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?,
  ): QueryResult<Long> = QueryResult.Value(run(database, sql, parameters, binders))

  override fun <R> executeQuery(
    identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?,
  ): QueryResult<R> {
    val args = Arguments(parameters).apply { binders?.invoke(this) }
    return database.query(SimpleSQLiteQuery(sql, args.values)).use { mapper(AndroidCursor(it)) }
  }

  override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
    synchronized(listeners) { queryKeys.forEach { listeners.getOrPut(it) { linkedSetOf() }.add(listener) } }
  }

  override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
    synchronized(listeners) { queryKeys.forEach { listeners[it]?.remove(listener) } }
  }

  override fun notifyListeners(vararg queryKeys: String) {
    val toNotify = synchronized(listeners) { queryKeys.flatMap { listeners[it].orEmpty() }.toSet() }
    toNotify.forEach(Query.Listener::queryResultsChanged)
  }

  override fun close() = openHelper.close()

  private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
    override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
    override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)
    override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
    override fun getBytes(index: Int) = if (cursor.isNull(index)) null else cursor.getBlob(index)
    override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
    override fun getBoolean(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
  }
}

/** Compiles the statement, binds its values (1-based in SQLite) and returns the changed row count. */
private fun run(
  db: SupportSQLiteDatabase, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?,
): Long = db.compileStatement(sql).use { statement ->
  SimpleSQLiteQuery.bind(statement, Arguments(parameters).apply { binders?.invoke(this) }.values)
  statement.executeUpdateDelete().toLong()
}

/** Collects the bound values, 0-based as SQLDelight numbers them. */
private class Arguments(parameters: Int) : SqlPreparedStatement {
  val values = arrayOfNulls<Any?>(parameters)
  override fun bindBytes(index: Int, bytes: ByteArray?) { values[index] = bytes }
  override fun bindLong(index: Int, long: Long?) { values[index] = long }
  override fun bindDouble(index: Int, double: Double?) { values[index] = double }
  override fun bindString(index: Int, string: String?) { values[index] = string }
  override fun bindBoolean(index: Int, boolean: Boolean?) { values[index] = boolean?.let { if (it) 1L else 0L } }
}
