/*
 * Carries an error's name, message, three trace ids and extra data, each defaulting to empty.
 */
package dk.sg.cp.api

data class CPErrorResponsePayload(
        var errorName: String = "",
        var message: String = "",
        var errorTraceId: String = "",
        var requestTraceId: String = "",
        var clientTraceId: String = "",
        var data: ErrorData = ErrorData())
