/*
 * Describes a device and its app build; id is the only property with a default.
 */
package se.daltaria.tt2_domain.model.central

data class DeviceInfo(
    val id: String = "",
    val operatingSystem: String,
    val osVersion: String,
    val appVersion: String,
    val deviceModel: String
)
