package se.daltaria.tt2_domain.model.stat

import kotlinx.serialization.Serializable

/**
 * Metadata about the device that is being used.
 */
@Serializable
data class DeviceInformation(
    val operatingSystem: String = "Android",
    val osVersion: String = "Undefined",
    val appVersion: String = "Undefined",
    val deviceModel: String = "Undefined",
)
