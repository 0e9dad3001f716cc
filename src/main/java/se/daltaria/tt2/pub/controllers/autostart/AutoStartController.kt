/*
 * Declares how automatic start is switched on for a start location and device, switched off, and
 * queried both for being enabled and for having its start sequence running.
 */
package se.daltaria.tt2.pub.controllers.autostart

import se.daltaria.tt2_domain.analytics.VisitSettings
import se.daltaria.tt2_domain.model.stat.DeviceInformation

interface AutoStartController {

    /**
     * Only the start location identifier and device information are required; analytics defaults
     * to on, tags, metadata and visit settings default to null, and timing falls back to the
     * TimeConfig defaults.
     */
    fun enable(
        startLocationIdentifier: String,
        deviceInformation: DeviceInformation,
        isAnalyticsEnabled: Boolean = true,
        visitTags: Map<String, String>? = null,
        visitMetaData: Map<String, String>? = null,
        visitSettings: VisitSettings? = null,
        timeConfig: TimeConfig = TimeConfig()
    )

    fun disable()

    fun isAutoStartEnabled(): Boolean

    fun isAutoStartSequenceRunning(): Boolean

    /**
     * Each delay is a Long in milliseconds, so the 15-second restart interval is stored as 15 *
     * 1000 = 15000.
     */
    data class TimeConfig(
        val restartTimeInterval: Long = 15 * 1000, // default is 15 sec
        val onPowerConnectedDelay: Long = 10 * 1000, // default is 10 sec
        val onPowerDisconnectDelay: Long = 5 * 1000, // default is 5 sec
        val restartPositionKitServiceWaitTime: Long = 2 * 1000 // default is 2 sec
    )
}
