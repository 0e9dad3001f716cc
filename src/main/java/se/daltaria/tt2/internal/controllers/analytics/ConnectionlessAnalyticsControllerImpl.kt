/*
 * Stands in as an AnalyticsController when no statistics server is set up for a location: it keeps
 * no state and starts no visit. Calls that return a result fail with a
 * ServiceUnavailableException, either passed to a callback or wrapped in an
 * OperationResult.Failure as a Network error. Most calls log the same error message. Because
 * nothing is stored, the methods can be called in any order.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.analytics.VisitSettings
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.ScanEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class ConnectionlessAnalyticsControllerImpl: AnalyticsController {
    /**
     * Always null, since no visit can start here; each read logs the error.
     */
    override val currentVisitId: Long?
        get() {
            TT2Log.e(ERROR_MESSAGE)
            return null
        }

    /**
     * Returns a Network failure whose cause is a ServiceUnavailableException carrying the shared
     * message. This variant does not log.
     */
    override suspend fun startVisit(
        deviceInformation: DeviceInformation,
        tags: Map<String, String>?,
        metaData: Map<String, String>?,
        settings: VisitSettings?
    ): OperationResult<Long> {
        val exception = TT2NetworkException.ServiceUnavailableException(ERROR_MESSAGE, null)
        return OperationResult.Failure(
            OperationResult.Error.Network(ERROR_MESSAGE, exception)
        )
    }

    /**
     * The callback runs immediately on the caller's thread with a non-null exception, so a caller
     * that treats null as success always sees failure.
     */
    override fun startVisit(
        deviceInformation: DeviceInformation,
        tags: Map<String, String>?,
        metaData: Map<String, String>?,
        settings: VisitSettings?,
        callback: (TT2NetworkException?) -> Unit
    ) {
        TT2Log.e(ERROR_MESSAGE)
        callback.invoke(TT2NetworkException.ServiceUnavailableException(ERROR_MESSAGE, null))
    }

    override fun updateVisitTags(
        tags: Map<String, String>,
        callback: (TT2NetworkException?) -> Unit
    ) {
        TT2Log.e(ERROR_MESSAGE)
        callback.invoke(TT2NetworkException.ServiceUnavailableException(ERROR_MESSAGE, null))
    }

    /**
     * Same failure shape as the suspend startVisit, but this variant also logs.
     */
    override suspend fun updateVisitTags(tags: Map<String, String>): OperationResult<String> {
        TT2Log.e(ERROR_MESSAGE)
        val exception = TT2NetworkException.ServiceUnavailableException(ERROR_MESSAGE, null)
        return OperationResult.Failure(
            OperationResult.Error.Network(ERROR_MESSAGE, exception)
        )
    }

    /**
     * The heat map, geo position and trail calls only log; nothing is collected, so later stop
     * calls have nothing to end.
     */
    override fun startCollectingHeatMapData() {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun stopCollectingHeatMapData() {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun startCollectingGeoPositions() {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun startCollectingGPStoTT2TrailPositions() {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun stopCollectingGPStoTT2TrailPositions() {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun postCheckpointLocation(lngLat: LngLat) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun stopCollectingGeoPositions() {
        TT2Log.e(ERROR_MESSAGE)
    }

    /**
     * Trigger and scan events are dropped after logging and are never queued or retried.
     */
    override fun postTriggerEvent(data: TriggerEvent) {
        TT2Log.e(ERROR_MESSAGE)

    }

    override fun postTriggerEvents(data: List<TriggerEvent>) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun postScanEvents(scanEvents: List<ScanEvent>) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun postScanEvent(scanEvent: ScanEvent) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun stopVisit() {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun setFloorLevelId(id: Long) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun onDestroy() {
        TT2Log.e(ERROR_MESSAGE)
    }

    /**
     * Reports true, so a validity check does not reject this instance; each read logs.
     */
    override val isValid: Boolean
        get() {
            TT2Log.e(ERROR_MESSAGE)
            return true
        }

    override fun postScanEvent(input: String) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun startTrackingWayfinding(itemPosition: IItemPosition) {
        TT2Log.e(ERROR_MESSAGE)
    }

    override fun stopTrackingWayfinding(itemPosition: IItemPosition) {
        TT2Log.e(ERROR_MESSAGE)
    }

    /**
     * Ignores both arguments and, unlike the other members, does not log.
     */
    override fun initConnection(statServerStoreId: Long, api: TT2AnalyticsClient?) {
        // Intentionally blank
    }

    companion object {
        /**
         * Used for every log line and every exception this class produces.
         */
        private const val ERROR_MESSAGE = "TT2.AnalyticsController: No statistics server setup for location"
    }
}
