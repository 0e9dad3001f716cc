/*
 * Defines the closed set of network errors that NetworkResult.Failure carries. Each subclass hands
 * its message and optional code to the base. Only the unknown-host and network-failure kinds
 * accept a cause.
 */
package se.daltaria.tt2_domain.datasource.remote.api

sealed class TT2NetworkException(message: String, val code: Int?,cause: Throwable? = null): Exception(message, cause) {
    class BadRequestException(message: String, code: Int?): TT2NetworkException(
        message = message,
        code
    )

    class ServiceUnavailableException(message: String, code: Int?): TT2NetworkException(
        message = message,
        code
    )

    class InternalServerErrorException(message: String, code: Int?): TT2NetworkException(
        message = message,
        code
    )

    /**
     * The code is nullable throughout, and these last two kinds default both the code and the
     * cause to null.
     */
    class UnknownHostException(message: String, code: Int? = null, cause: Throwable? = null): TT2NetworkException(
        message = message,
        code,
        cause
    )

    class NetworkFailureException(message: String, code: Int? = null, cause: Throwable? = null): TT2NetworkException(
        message = message,
        code,
        cause
    )
}
