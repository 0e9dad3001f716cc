/*
 * Singleton state error for SDK use before initialization has completed.
 */
package se.daltaria.tt2.internal.core.common.exceptions

object NotInitializedException : IllegalStateException("TT2SDK is not initialized yet")
