/*
 * Models an operation's outcome as either Success holding a value or Failure holding an Error.
 * Error extends Exception, so the same object can be thrown, logged with its cause or returned
 * inside Failure. Failure is typed OperationResult<Nothing>, which with out T lets it stand in for
 * any OperationResult<T>.
 */
package se.daltaria.tt2_domain.model.generic

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

sealed class OperationResult<out T> {

    class Success<T>(val result: T): OperationResult<T>() {
        override fun toString() = "OperationResult.Success: $result"
    }

    /**
     * Every subclass defaults isRetryable to false. Network requires a TT2NetworkException cause,
     * Other takes any Throwable and NotSupported passes none.
     */
    sealed class Error(
        message: String?,
        cause: Throwable? = null,
        val isRetryable: Boolean
    ): Exception(message, cause) {

        class Network(
            message: String?,
            cause: TT2NetworkException,
            isRetryable: Boolean = false
        ) : Error(message, cause, isRetryable)

        class NotSupported(
            message: String?,
            isRetryable: Boolean = false
        ) : Error(message, null, isRetryable)

        class Other(
            message: String?,
            cause: Throwable,
            isRetryable: Boolean = false
        ) : Error(message, cause, isRetryable)

        /**
         * Reads the Exception message, so a null message prints as "OperationResult.Error: null".
         */
        override fun toString() = "OperationResult.Error: $message"

    }

    class Failure(val error: Error) : OperationResult<Nothing>() {
        override fun toString() = "OperationResult.Failure: $error"

    }

}
