package com.belbebex.mobileconsents.core.data.network.dto.responses

import kotlinx.serialization.Serializable

/**
 * One consent item of a solution; consentItemId is the universal id shared by all its versions.
 */
@Serializable
internal data class ConsentItemResponse(
    val consentItemId: String,
    val required: Boolean,
    val type: String,
    val translations: List<ConsentTranslationResponse>,
)
