package com.belbebex.mobileconsents.core.data.network.dto.requests

import kotlinx.serialization.Serializable

/**
 * The user's answer to one consent item, named by its universal id, in the language shown.
 */
@Serializable
internal data class ProcessingPurposeRequest(
    val consentItemId: String,
    val consentGiven: Boolean,
    val language: String,
)
