/*
 * Holds a nullable status, shared list id and share code, extending CPBAseResponse.
 */
package dk.sg.cp.api

data class CPShareListIdResult(
        var status: String?,
        var sharedListId: String?,
        var shareCode: String?
) : CPBAseResponse()
