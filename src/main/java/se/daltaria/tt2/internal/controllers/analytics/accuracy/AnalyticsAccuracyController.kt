/*
 * Turns the accuracy sync events of one visit into analytics sync records and saves them in the
 * background. setFloorLevel must run first, because postSyncEvent drops every event while no floor
 * level is set. postSyncEvent branches on the event subtype and fills in the scan location,
 * offset, flags and a string map of extra values. It then hands one record to persist, which
 * launches the save on an IO coroutine under the visit session id. The injected floor repository
 * is read only for plain sync events, to work out the aisle flag.
 */
package se.daltaria.tt2.internal.controllers.analytics.accuracy

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.events.analytics.AccuracySyncEvent
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveAnalyticsSyncEventUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO
import se.daltaria.tt2_domain.util.extensions.distanceTo
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

internal class AnalyticsAccuracyController(
    private val saveAnalyticsSyncEventUseCase: SaveAnalyticsSyncEventUseCase,
    private val visitSessionId: String
) {

    /**
     * Assigned by the init block's injection and read only in the SyncEvent branch.
     */
    @Inject
    lateinit var floorRepository: FloorRepository
    /**
     * Null until setFloorLevel runs, and it gates every event. Each record carries this level, not
     * the item's own floor.
     */
    private var floorLevelId: Long? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * If injection left floorRepository unassigned, the later read throws inside the SyncEvent try
     * block, so pastSections is recorded as false.
     */
    init {
        TT2Injector.coreComponent.inject(this)
    }

    fun setFloorLevel(floorLevelId: Long) {
        this.floorLevelId = floorLevelId
    }

    fun postSyncEvent(event: AccuracySyncEvent) {
        TT2Log.d(
            "TT2.$TAG preparing SyncEvent received on floorLevelId $floorLevelId"
        )
        if (floorLevelId != null) {
            val id: String
            val level: Long = floorLevelId!!
            // Fields that a branch does not set keep these defaults: a zero coordinate, zero, or
            // false.
            var preSyncScanLocation = CoordinateF(0f, 0f)
            var syncOffset = CoordinateF(0f, 0f)
            val syncResult: Boolean
            var isFloorChange = false
            val otherValues: Map<String, String>
            var syncScanLocation = CoordinateF(0f, 0f)
            var distanceToDrag = 0f
            var pastLastSync = 0
            var pastSections = false
            // Each branch must assign id, syncResult and otherValues, since they are vals. The
            // extra-value keys differ per subtype; for example, only the reset branch adds a
            // radius.
            when (event) {
                is AccuracySyncEvent.StartLocationSyncEvent -> {
                    // For a start-location sync, the scan location's code is the identifier, and
                    // its direction is stored as the sync angle.
                    id = event.startScanLocation.code
                    syncScanLocation = event.startScanLocation.position
                    otherValues = mapOf(
                        IDENTIFIER_TAG to id,
                        START_SYNC_TAG to "true",
                        START_SYNC_ANGLE_TAG to event.startScanLocation.direction.toString(),
                        WIFI_RESET_SYNC_TAG to "false"
                    )
                    syncResult = true
                }
                is AccuracySyncEvent.StartSyncEvent -> {
                    id = event.itemPosition.identifier
                    syncScanLocation = event.syncScanLocation
                    syncOffset = event.syncScanOffset
                    // Set when the item lies on a different floor than the stored level. For
                    // example, with level 3 and the item on floor 4, this is true.
                    isFloorChange =
                        (floorLevelId == null || event.itemPosition.floorLevelId != floorLevelId)
                    otherValues = mapOf(
                        IDENTIFIER_TAG to event.itemPosition.identifier,
                        SHELF_ID_TAG to event.itemPosition.shelfId.toString(),
                        START_SYNC_TAG to "true",
                        START_SYNC_ANGLE_TAG to "${event.startDirection}",
                        WIFI_RESET_SYNC_TAG to "false"
                    )
                    syncResult = true
                }
                is AccuracySyncEvent.SyncEvent -> {
                    // The number of rescue modes since the last sync is recorded as pastLastSync.
                    pastLastSync = event.numberOfRescueModesSinceLastSync
                    syncResult = event.didSync
                    try {
                        // Floor data is looked up by the stored level. A missing entry leaves
                        // pastSections false.
                        val floorData = floorRepository.floorData[floorLevelId]
                        if (floorData != null) {
                            // Both points are converted from meters to pixels with this floor's
                            // converter before the aisle check, and the result is recorded as
                            // pastSections.
                            pastSections =
                                floorData.mapFence.isRightAisle(
                                    event.preSyncScanLocation.fromMeterToPixel(
                                        converter = floorData.coordinateConverter
                                    ),
                                    event.syncScanLocationWithOffset.fromMeterToPixel(
                                        converter = floorData.coordinateConverter
                                    )
                                )
                        }
                    } catch (e: Exception) {
                        // Any exception during the lookup or the check records false instead of
                        // dropping the event.
                        pastSections = false
                    }
                    id = event.itemPosition.identifier
                    isFloorChange =
                        (floorLevelId == null || event.itemPosition.floorLevelId != floorLevelId)
                    syncScanLocation = event.syncScanLocation
                    syncOffset = event.syncScanOffset
                    otherValues = mapOf(
                        IDENTIFIER_TAG to event.itemPosition.identifier,
                        SHELF_ID_TAG to event.itemPosition.shelfId.toString(),
                        START_SYNC_TAG to "false",
                        WIFI_RESET_SYNC_TAG to "false"
                    )
                    preSyncScanLocation = event.preSyncScanLocation
                    // The drag distance uses the offset location and meter coordinates, not the
                    // pixel values used for the aisle check.
                    distanceToDrag =
                        event.preSyncScanLocation.distanceTo(
                            event.syncScanLocationWithOffset
                        )
                }
                is AccuracySyncEvent.ResetLocationSyncEvent -> {
                    id = event.identifier
                    syncScanLocation = event.syncScanLocation
                    preSyncScanLocation = event.preSyncScanLocation
                    // A reset measures from the pre-sync location to the sync location without any
                    // offset, and syncOffset stays zero.
                    distanceToDrag =
                        preSyncScanLocation.distanceTo(syncScanLocation)
                    otherValues = mapOf(
                        IDENTIFIER_TAG to id,
                        START_SYNC_TAG to "false",
                        WIFI_RESET_SYNC_TAG to "true",
                        WIFI_RESET_SYNC_RADIUS to event.syncRadius.toString()
                    )
                    syncResult = true
                }
                is AccuracySyncEvent.StartWifiSyncEvent -> {
                    id = event.identifier
                    syncScanLocation = event.position
                    otherValues = mapOf(
                        IDENTIFIER_TAG to id,
                        START_SYNC_TAG to "true",
                        START_SYNC_ANGLE_TAG to event.startDirection.toString(),
                        WIFI_RESET_SYNC_TAG to "true"
                    )
                    syncResult = true
                }
                is AccuracySyncEvent.NoPositionSyncEvent -> {
                    // No position was found, so the sync location stays at the zero default and
                    // the result is always false.
                    id = event.identifier
                    otherValues = mapOf(
                        IDENTIFIER_TAG to id,
                        NO_ITEM_POSITION to "true"
                    )
                    preSyncScanLocation = event.preSyncScanLocation
                    syncResult = false
                }
                is AccuracySyncEvent.MultiplePositionSyncEvent -> {
                    // The item's external id serves as the identifier, and the sync result comes
                    // from the event.
                    id = event.item.externalId
                    syncResult = event.didSync
                    otherValues = mapOf(
                        IDENTIFIER_TAG to id,
                        MULTIPLE_ITEM_POSITION to "true"
                    )
                    preSyncScanLocation = event.preSyncScanLocation
                }
                else -> {
                    // Any other subtype is still saved, with a fixed identifier, a true result and
                    // no extra values.
                    id = "Undefined"
                    syncResult = true
                    otherValues = emptyMap()
                }
            }

            // Arguments are positional, so their order must follow the DTO constructor. The
            // timestamp is formatted with the analytics date format.
            persist(
                AnalyticsSyncEventDTO(
                    syncResult,
                    0f,
                    id,
                    isFloorChange,
                    pastSections,
                    pastLastSync,
                    level,
                    0f,
                    syncScanLocation,
                    syncOffset,
                    otherValues,
                    event.eventTimestamp.toAnalyticsDateFormat(),
                    preSyncScanLocation,
                    distanceToDrag
                )
            )
        }
    }

    /**
     * Fire and forget: each event is wrapped in a one-element list. The caller never learns
     * whether the save succeeded.
     */
    private fun persist(syncEvent: AnalyticsSyncEventDTO) {
        scope.launch {
            saveAnalyticsSyncEventUseCase.invoke(
                visitSessionId = visitSessionId,
                syncEvents = listOf(syncEvent)
            )
        }
    }

    /**
     * Only logs. Saves already launched on the scope are not awaited or cancelled here.
     */
    fun onStopVisit() {
        TT2Log.d(message = "AnalyticsAccuracyController.onStopVisit")
    }

    companion object {
        private const val TAG = "AnalyticsAccuracyController"
        private const val IDENTIFIER_TAG = "identifier"
        private const val SHELF_ID_TAG = "shelfId"
        private const val START_SYNC_TAG = "isStartSync"
        private const val START_SYNC_ANGLE_TAG = "syncAngle"
        private const val WIFI_RESET_SYNC_TAG = "isWifiResetSync"
        private const val WIFI_RESET_SYNC_RADIUS = "wifiResetSyncRadius"
        private const val MULTIPLE_ITEM_POSITION = "multipleItemPosition"
        private const val NO_ITEM_POSITION = "noItemPosition"
    }
}
