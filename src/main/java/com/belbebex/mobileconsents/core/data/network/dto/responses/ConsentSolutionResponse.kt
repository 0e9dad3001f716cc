package com.belbebex.mobileconsents.core.data.network.dto.responses

import kotlinx.serialization.Serializable

/**
 * A consent solution as the consent service sends it: one version of its items with their texts.
 */
@Serializable
internal data class ConsentSolutionResponse(
    val solutionId: String,
    val solutionVersion: String,
    val consentItems: List<ConsentItemResponse>,
)
