/*
 * Pairs a session id with a nested record of one device's app version, model, id and operating
 * system.
 */
package se.daltaria.tt2.internal.core.network.clients.central.request

internal data class ActivateSessionRequest(
    val sessionId: String,
    val device: DeviceInfo
) {
    data class DeviceInfo(
        val appVersion: String,
        val deviceModel: String,
        val id: String,
        val operatingSystem: String,
        val osVersion: String
    )
}
