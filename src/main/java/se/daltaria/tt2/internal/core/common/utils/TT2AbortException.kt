/*
 * Exception type that retry rethrows at once instead of retrying.
 */
package se.daltaria.tt2.internal.core.common.utils

class TT2AbortException(message: String, cause: Throwable? = null) : Exception(message, cause)
