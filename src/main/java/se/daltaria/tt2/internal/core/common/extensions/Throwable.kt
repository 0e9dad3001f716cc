/*
 * Converts a throwable into a TT2NetworkException, with one overload for Throwable and one for
 * Exception.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

/**
 * An existing TT2NetworkException is returned unchanged; anything else is wrapped in
 * NetworkFailureException with its message, or fallback text if null.
 */
fun Throwable.asTT2NetworkException() =
	this as? TT2NetworkException
		?: TT2NetworkException.NetworkFailureException(
			this.message ?: "Unknown Exception: ",
			null,
			this,
		)


fun Exception.asTT2NetworkException() =
	this as? TT2NetworkException
		?: TT2NetworkException.NetworkFailureException(
			this.message ?: "Unknown Exception: ",
			null,
			this,
		)
