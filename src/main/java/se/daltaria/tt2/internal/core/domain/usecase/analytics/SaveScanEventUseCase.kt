/*
 * Maps scan event DTOs one to one onto database rows carrying the visit session id, then writes
 * them in a single batch call. Every row starts with a null request id, and the user position type
 * is stored through its name property as a string.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao
import se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO

class SaveScanEventUseCase @Inject constructor(
    private val dao: ScanEventDao,
) {

    /**
     * visitSessionId is not checked against any session and is copied as given into every row.
     */
    suspend operator fun invoke(
        visitSessionId: String,
        syncEvents: List<AnalyticsScanEventDTO>,
    ) {
        // Coordinate index 0 goes to userPositionX and index 1 to userPositionY; a shorter list or
        // no userPosition leaves them null.
        val events = syncEvents.map { event ->
            ScanEventEntity(
                id = 0,
                analyticSessionId = visitSessionId,
                requestId = null,
                barcode = event.barcode,
                rtlsOptionsId = event.rtlsOptionsId,
                shelfId = event.shelfId,
                shelfTierId = event.shelfTierId,
                shelfTierPosition = event.shelfTierPosition,
                shelfSectionId = event.shelfSectionId,
                sectionPosition = event.sectionPosition,
                shelfPositionFromLeftToRight = event.shelfPositionFromLeftToRight,
                x = event.x,
                y = event.y,
                timestamp = event.timestamp,
                type = event.type,
                userPositionX = event.userPosition?.coordinate?.getOrNull(0),
                userPositionY = event.userPosition?.coordinate?.getOrNull(1),
                userPositionType = event.userPosition?.type?.name,
                zoneIds = event.zoneIds,
            )
        }

        try {
            // The whole list goes in one call: 3 events give a batch of 3 rows, and an empty list
            // still reaches the DAO.
            dao.insertOrReplace(events)
        } catch (e: Exception) {
            // Any write exception is logged and swallowed, so the suspend call returns normally
            // either way.
            TT2Log.w("SaveScanEventUseCase.error :", e)
        }
    }
}
