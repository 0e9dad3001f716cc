/*
 * Data record naming a session, a solution and its version, with a retry count held as Long.
 */
package com.belbebex.mobileconsents.core.domain.entities

internal data class FailedRequest(
    val sessionId: String,
    val solutionId: String,
    val solutionVersion: String,
    val retryCount: Long
)
