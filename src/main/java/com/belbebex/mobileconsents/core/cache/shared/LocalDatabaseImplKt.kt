/*
 * Backs LocalDatabase's companion. getSchema returns the single LocalDatabaseImpl.Schema object,
 * and newInstance wraps a driver in a new LocalDatabaseImpl, so the implementation stays internal.
 */
@file:JvmName("LocalDatabaseImplKt")

package com.belbebex.mobileconsents.core.cache.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.belbebex.mobileconsents.core.cache.LocalDatabase
import kotlin.reflect.KClass

internal fun KClass<LocalDatabase>.getSchema(): SqlSchema<QueryResult.Value<Unit>> = LocalDatabaseImpl.Schema

internal fun KClass<LocalDatabase>.newInstance(driver: SqlDriver): LocalDatabase = LocalDatabaseImpl(driver)
