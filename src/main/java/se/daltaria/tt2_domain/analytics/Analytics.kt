package se.daltaria.tt2_domain.analytics

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.ScanEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

/**
 * Each visit operation has a callback form and a suspend form; the callback form of startVisit has
 * an empty default body, so an implementation that does not override it silently ignores the call
 * and never invokes the callback.
 */
interface Analytics {

    /**
     * The visit ID of the latest visit. Can be null if no visit has started.
     */
    val currentVisitId: Long?


    /**
     * Start collecting geo positions.
     */
    fun startCollectingGeoPositions()

    /**
     * Stop collecting geo positions.
     */
    fun stopCollectingGeoPositions()

    /**
     * Post one single geo position.
     */
    fun postCheckpointLocation(lngLat: LngLat)


    /**
     * Start collecting gps to TT2 Trail positions.
     */
    fun startCollectingGPStoTT2TrailPositions()

    /**
     * Stop collecting gps to TT2 Trail positions.
     */
    fun stopCollectingGPStoTT2TrailPositions()



    /**
     * Start collecting heat map data.
     */
    fun startCollectingHeatMapData()

    /**
     * Stop collecting heat map data.
     */
    fun stopCollectingHeatMapData()

    /**
     * Start tracking wayfinding.
     *
     * @param itemPosition The start item position.
     */
    fun startTrackingWayfinding(itemPosition: IItemPosition)

    /**
     * Stop tracking wayfinding.
     *
     * @param itemPosition The end item position.
     */
    fun stopTrackingWayfinding(itemPosition: IItemPosition)

    /**
     * Post one single trigger event.
     */
    fun postTriggerEvent(data: TriggerEvent)

    /**
     * Post trigger events.
     */
    fun postTriggerEvents(data: List<TriggerEvent>)


    /**
     * Post one scan event.
     */
    fun postScanEvent(input: String)


    /**
     * Post one scan event.
     */
    fun postScanEvent(scanEvent: ScanEvent)

    /**
     * Post scan events.
     */
    fun postScanEvents(scanEvents: List<ScanEvent>)


    /**
     * Start visit. Does nothing by default.
     */
    fun startVisit(deviceInformation: DeviceInformation, tags: Map<String, String>? = null, metaData: Map<String, String>? = null, settings: VisitSettings? = null, callback: (TT2NetworkException?) -> Unit) {}

    /**
     * Start visit.
     */
    suspend fun startVisit(deviceInformation: DeviceInformation, tags: Map<String, String>? = null, metaData: Map<String, String>? = null, settings: VisitSettings? = null): OperationResult<Long>

    /**
     * Stop visit.
     */
    fun stopVisit()


    /**
     * Update visit tags.
     */
    fun updateVisitTags(tags: Map<String, String>, callback: (TT2NetworkException?) -> Unit)

    /**
     * Update visit tags.
     */
    suspend fun updateVisitTags(tags: Map<String, String>): OperationResult<String>



    /**
     * Enum of the trigger type.
     */
    enum class Type(val code: Int) {

        // The code is the number that stands for this trigger type; keep each value fixed, since
        // callers may rely on the number rather than the enum name.
        APP(code = 0),
        COORDINATE(code = 1),
        SHELF(code = 2),
        ZONE(code = 3)
    }

}
