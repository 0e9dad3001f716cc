/*
 * Carries the underlying failure as its cause when a store cannot initialize.
 */
package se.daltaria.tt2.internal.core.common.exceptions

class StoreInitializationException(cause: Throwable): IllegalStateException("Store could not be initialized", cause)
