package com.belbebex.mobileconsents.core

/**
 * Platform pieces the shared consents code calls: the clock and the cache's database file name.
 */
internal fun currentTimeMillis(): Long = System.currentTimeMillis()

internal fun getDbName(): String = "mobileconsents.db"
