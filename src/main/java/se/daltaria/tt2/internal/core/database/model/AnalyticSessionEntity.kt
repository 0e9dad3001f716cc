/*
 * Models one analytics session as plain data: ids, optional tag and metadata maps, string start
 * and stop times, two server-sync flags that start false, and nested connection and device
 * details.
 */
package se.daltaria.tt2.internal.core.database.model

data class AnalyticSessionEntity(

    val id: String,

    var visitId: Long?,

    var analyticsStoreId: Long,

    var requestId: String,

    val tags: Map<String, String>?,

    val metadata: Map<String, String>?,

    val startTime: String,

    val stopTime: String,

    var hasStoppedVisitOnServer: Boolean = false,

    var hasUpdatedTagsOnServer: Boolean = false,

    val connection: ServerConnection?,

    val deviceInformation: DeviceInformation

) {

    data class ServerConnection(
        val dataServerUrl: String,
        val centralServerUrl: String?
    )

    /**
     * Every field defaults to "Undefined", so DeviceInformation() builds with no arguments.
     */
    data class DeviceInformation(
        val operatingSystem: String = "Undefined",
        val osVersion: String = "Undefined",
        val appVersion: String = "Undefined",
        val deviceModel: String = "Undefined"
    )

}
