package com.belbebex.mobileconsents.core.data.network.dto.requests

import kotlinx.serialization.Serializable

/**
 * The consents a session handled for one solution version, as posted to the consent service.
 */
@Serializable
internal data class ConsentRequest(
    val sessionId: String,
    val userId: String?,
    val solutionId: String,
    val solutionVersion: String,
    val processingPurposes: List<ProcessingPurposeRequest>,
    val applicationProperties: ApplicationPropertiesRequest,
)
