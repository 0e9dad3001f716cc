/*
 * Extends CPBAseResponse with a non-null URL and storeboxUserId string.
 */
package dk.sg.cp.api

data class CPBeginAddCardResult(
    var url: String,
    var storeboxUserId: String
) : CPBAseResponse()
