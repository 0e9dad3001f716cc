/*
 * Serializable request body describing the host application's operating system, id and name.
 */
package com.belbebex.mobileconsents.core.data.network.dto.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes each JSON key against property renames.
 */
@Serializable
internal data class ApplicationPropertiesRequest(
    @SerialName("operatingSystem")
    val operatingSystem: String,
    @SerialName("applicationId")
    val applicationId: String,
    @SerialName("applicationName")
    val applicationName: String
)
