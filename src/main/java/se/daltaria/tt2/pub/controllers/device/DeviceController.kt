/*
 * Declares device-side services: reporting a device position once or repeatedly, GPS tracking, and
 * a live message socket whose events reach registered listeners.
 */
package se.daltaria.tt2.pub.controllers.device

import android.content.Context

import se.daltaria.tt2_domain.model.central.DevicePosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

interface DeviceController {

    /**
     * onFailure, onConnected and onDisconnected have empty default bodies, so an implementer only
     * has to write onNewMessage.
     */
    interface Listener {
        fun onFailure(error: Throwable) {}
        fun onConnected() {}
        fun onDisconnected() {}
        fun onNewMessage(message: String)
    }

    /**
     * The position state defaults to ACTIVE, and only the device id has no default, so a report
     * can leave out position, lngLat, tags and description.
     */
    fun reportDeviceLocation(
        state: DevicePosition.DevicePositionState = DevicePosition.DevicePositionState.ACTIVE,
        deviceId: String,
        description: String? = null,
        tags: Map<String, String>? = null,
        position: CoordinateF? = null,
        lngLat: List<Double>? = null,
        callback: ((Throwable?) -> Unit)? = null
    )

    /**
     * Unlike the single report, the device id is optional here, as is the interval between
     * reports.
     */
    fun startReportingDeviceLocation(
        deviceId: String? = null,
        description: String? = null,
        tags: Map<String, String>? = null,
        interval: Long? = null
    )

    fun stopReportingDeviceLocation()

    fun activateGPSLocationTracking(context: Context)

    /**
     * The socket is opened for one device id and closed by disconnectLiveMessageSocket.
     */
    fun connectLiveMessageSocket(deviceId: String)

    fun disconnectLiveMessageSocket()

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)
}
