/*
 * Builds a DevicePosition report from the current position, device id and active store, then
 * uploads it through the central client on the IO dispatcher. Each missing argument falls back to
 * stored status or a default. With no position or no active store, nothing is sent and the call
 * returns quietly.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClient
import se.daltaria.tt2.internal.manager.floor.FloorManager
import se.daltaria.tt2.internal.manager.venue.VenueManager
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.model.central.DevicePosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal class PostDevicePositionUseCase @Inject constructor(
    private val statusRepository: StatusRepository,
    private val floorManager: FloorManager,
    private val venueManager: VenueManager,
    private val tt2CentralClient: TT2CentralClient,
){
    /**
     * Radius in meters, used when the active store's position service settings give no value for
     * the radius key.
     */
    private val defaultRadius = 1.5

    suspend operator fun invoke(
        position: CoordinateF? = null,
        deviceId: String? = null,
        description: String? = null,
        tags: Map<String, String>? = null,
        lngLat: List<Double>? = null,
        state: DevicePosition.DevicePositionState,
    ) {
        withContext(Dispatchers.IO) {

            // An explicit position wins over the repository's current one. If both are null, the
            // whole upload is skipped without any error.
            val currentPosition = position ?: statusRepository.currentPosition?.position ?: return@withContext
            // The device id falls back to the SDK-wide id and then to the literal "Unknown", so a
            // report is still sent when no id is known.
            val currentDeviceId = deviceId ?: TT2.tt2DeviceId ?: "Unknown"

            // Without an active store there is no store id to report, so the call returns early.
            val activeStore = venueManager.getActiveStore() ?: return@withContext

            DevicePosition(
                id = currentDeviceId,
                storeId = activeStore.id,
                rtlsOptionsId = floorManager.activeFloor.id,
                x = currentPosition.x.toDouble(),
                y = currentPosition.y.toDouble(),
                radiusInMeters = activeStore.positionServiceSettings
                    ?.getFloatValue("android_sdk_reportDeviceLocationRadius")?.toDouble() ?: defaultRadius,
                description = description ?: "",
                timestamp = System.currentTimeMillis().toAnalyticsDateFormat(),
                lngLat = lngLat,
                tags = tags,
                state = state.toString()
            ).also {
                tt2CentralClient.uploadDevicePosition(it)
            }
        }
    }
}
