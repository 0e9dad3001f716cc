/*
 * Defines tt2DBVersion, an internal compile-time Int constant visible across this module.
 */
package se.daltaria.tt2.internal.core.database

internal const val tt2DBVersion = 97
