/*
 * Builds the Android SQLite driver for the cache file named by getDbName. Its Callback gets
 * LocalDatabase.Schema, so the tables are created when the file is first opened.
 */
package com.belbebex.mobileconsents.core.data.cache

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.belbebex.mobileconsents.core.cache.LocalDatabase
import com.belbebex.mobileconsents.core.getDbName

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            schema = LocalDatabase.Schema,
            context = context,
            name = getDbName(),
            callback = object : AndroidSqliteDriver.Callback(LocalDatabase.Schema) {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // SQLite leaves foreign keys off by default, and enabling them here on each
                    // open is what makes the schema's cascades run.
                    db.setForeignKeyConstraintsEnabled(true)
                }
            }
        )
    }
}
