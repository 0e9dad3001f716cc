/*
 * Singleton error thrown when SDK initialization is attempted a second time.
 */
package se.daltaria.tt2.internal.core.common.exceptions

object AlreadyInitializedException : IllegalStateException("TT2SDK.initialize has already been called")
