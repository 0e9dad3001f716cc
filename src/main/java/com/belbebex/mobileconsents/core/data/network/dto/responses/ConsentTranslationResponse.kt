/*
 * Holds one language's long and short consent text, decoded from a network response.
 */
package com.belbebex.mobileconsents.core.data.network.dto.responses

import kotlinx.serialization.Serializable

/**
 * No field has a default, so JSON missing any of them fails to decode.
 */
@Serializable
internal data class ConsentTranslationResponse(
    val language: String,
    val longText: String,
    val shortText: String,
)
