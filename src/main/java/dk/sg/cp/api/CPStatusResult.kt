/*
 * Wraps a single nullable status while extending CPBAseResponse.
 */
package dk.sg.cp.api

data class CPStatusResult(var status : String?) : CPBAseResponse()
