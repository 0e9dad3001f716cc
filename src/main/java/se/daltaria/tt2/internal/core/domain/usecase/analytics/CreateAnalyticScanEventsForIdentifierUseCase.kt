/*
 * Builds the analytics scan events for a scanned identifier on the active floor and, by default,
 * posts them on the default EventBus. It adds a zone event when the user is inside any zones. It
 * then resolves the identifier, first as a shelf name and then as a barcode, to choose between a
 * shelf event and an unknown event. The current position from StatusRepository, when present, is
 * attached to every event.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.core.common.events.analytics.AnalyticsScanEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.model.stat.ScanEvent

internal class CreateAnalyticScanEventsForIdentifierUseCase @Inject constructor(
    private val statusRepository: StatusRepository,
    private val floorRepository: FloorRepository,
    private val getPositionByBarcodeUseCase: GetPositionByBarcodeUseCase,
    private val getPositionByShelfNameUseCase: GetPositionByShelfNameUseCase
) {

    suspend operator fun invoke(identifier: String, broadcast: Boolean = true): List<ScanEvent>? {
        val events = mutableListOf<ScanEvent>()
        val currentPosition = statusRepository.currentPosition
        // Without an active floor, no events are built or posted, and the caller gets null.
        val floorLevel = floorRepository.activeFloor ?: return null

        // zones implementation
        val currentZones = statusRepository.currentZones
        if (currentZones.isNotEmpty()) {
            val zoneScan = ScanEvent.createZoneScanEvent(
                identifier = identifier,
                floorLevelId = floorLevel.id,
                userPosition = currentPosition?.position,
                zones = currentZones.map { zone -> zone.name }
            )
            events.add(zoneScan)
        }

        // Shelf names are tried before barcodes, so an identifier that matches both resolves to
        // the shelf; a barcode lookup failure counts as no match.
        var shelf = getPositionByShelfNameUseCase(identifier)
        if (shelf == null) {
            val item = when (val result = getPositionByBarcodeUseCase(identifier)) {
                is OperationResult.Failure -> null
                is OperationResult.Success -> result.result
            }
            shelf = item?.itemPosition
        }
        if (shelf != null) {
            // A shelf on another floor adds no shelf event. If there were also no zones, the
            // fallback below records the scan as unknown.
            if (shelf.floorLevelId == floorLevel.id) {
                events.add(ScanEvent.createShelfScanEvent(shelf, currentPosition?.position))
            }
        } else {
            events.add(ScanEvent.createUnknownScanEvent(identifier, floorLevel.id, currentPosition?.position))
        }


        if (events.isEmpty()) {
            events.add(ScanEvent.createUnknownScanEvent(identifier, floorLevel.id, currentPosition?.position))
        }

        TT2Log.d("CreateAnalyticScanEventsForIdentifierUseCase: " + events.map { it.type})

        // Pass broadcast = false to get the list without posting it.
        if(broadcast) { EventBus.getDefault().post(AnalyticsScanEvent(events)) }
        return events
    }
}
