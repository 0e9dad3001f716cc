/*
 * Builds the request that opens a visit: a store id, start and stop strings, optional tag and
 * metadata maps, and device details. The create factory turns a domain DeviceInformation into the
 * nested DTO, so callers can pass the domain object directly.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics.request

import se.daltaria.tt2_domain.model.stat.DeviceInformation

data class StartVisitRequest(
    val storeId: Long,
    val start: String,
    val stop: String,
    val tags: Map<String, String>?,
    val metaData: Map<String, String>?,
    val deviceInformation: DeviceInformationDTO,
) {

    /**
     * The "Undefined" defaults apply only when a field is left out at construction;
     * fromDeviceInformation passes all four values, so that path never uses them.
     */
    data class DeviceInformationDTO(
        val operatingSystem: String = "Undefined",
        val osVersion: String = "Undefined",
        val appVersion: String = "Undefined",
        val deviceModel: String = "Undefined",
    ) {

        companion object {
            fun fromDeviceInformation(deviceInformation: DeviceInformation) =
                DeviceInformationDTO(
                    operatingSystem = deviceInformation.operatingSystem,
                    osVersion = deviceInformation.osVersion,
                    appVersion = deviceInformation.appVersion,
                    deviceModel = deviceInformation.deviceModel,
                )
        }

    }

    companion object {
        /**
         * Passes every argument through unchanged, so null tags or metaData stay null rather than
         * becoming empty maps.
         */
        fun create(
            storeId: Long,
            start: String,
            stop: String,
            tags: Map<String, String>?,
            metaData: Map<String, String>?,
            deviceInformation: DeviceInformation,
        ): StartVisitRequest = StartVisitRequest(
            storeId = storeId,
            start = start,
            stop = stop,
            tags = tags,
            metaData = metaData,
            deviceInformation = DeviceInformationDTO.fromDeviceInformation(deviceInformation),
        )
    }

}
