/*
 * Holds one error payload, defaulting to an empty payload when none is given.
 */
package dk.sg.cp.api

data class CPErrorResponseData(
        var responsePayload: CPErrorResponsePayload = CPErrorResponsePayload())
