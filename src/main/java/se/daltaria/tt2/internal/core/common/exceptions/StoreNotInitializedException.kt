/*
 * Singleton state error for when no store has been initialized yet.
 */
package se.daltaria.tt2.internal.core.common.exceptions

object StoreNotInitializedException : IllegalStateException("No store is initialized yet")
