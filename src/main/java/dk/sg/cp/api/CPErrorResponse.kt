/*
 * Error response extending CPBAseResponse, carrying an optional message and raw error body.
 */
package dk.sg.cp.api

data class CPErrorResponse(
    var message: String? = null,
    var errorBody: String? = null
) : CPBAseResponse()
