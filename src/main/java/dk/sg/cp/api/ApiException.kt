package dk.sg.cp.api

import java.io.IOException

/**
 * Error returned by the backend, carrying the trace id, the error name and the raw body of the failed call.
 */
class ApiException(
    val errorTraceId: String? = null,
    message: String,
    var errorName: String? = "",
    var errorBody: String?,
) : IOException(message) {

    /**
     * Builds an exception with no trace id and an empty error name.
     */
    constructor(message: String, errorBody: String?) : this(null, message, "", errorBody)

    /**
     * Keeps the trace id and leaves the error name empty.
     */
    constructor(errorTraceId: String?, message: String, errorBody: String?) : this(errorTraceId, message, "", errorBody)
}
