/*
 * Maps a domain ScanEvent into the analytics DTO. The scan type and the optional user position are
 * converted by the helpers below, and the timestamp is reformatted for analytics.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.stat.ScanEvent
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO

/**
 * The event's floorLevelId is sent under the field name rtlsOptionsId. A null user position stays
 * null.
 */
internal fun ScanEvent.toAnalyticsScanEventDTO() =
    AnalyticsScanEventDTO(
        barcode = barcode,
        rtlsOptionsId = floorLevelId,
        shelfId = shelfId,
        shelfTierId = shelfTierId,
        shelfTierPosition = shelfTierPosition,
        shelfSectionId = shelfSectionId,
        sectionPosition = sectionPosition,
        shelfPositionFromLeftToRight = shelfPositionFromLeftToRight,
        x = x,
        y = y,
        timestamp = timestamp.toAnalyticsDateFormat(),
        type = this.type.toAnalyticsScanEventType(),
        userPosition = userPosition?.toAnalyticsUserPositionDTO(),
        zoneIds = zoneIds
    )

internal fun ScanEvent.Type.toAnalyticsScanEventType() =
    when (this) {
        // Each type becomes a string identical to its constant name, so renaming a constant does
        // not change this output.
        ScanEvent.Type.UNKNOWN -> "UNKNOWN"
        ScanEvent.Type.SHELF -> "SHELF"
        ScanEvent.Type.SHELF_SECTION -> "SHELF_SECTION"
        ScanEvent.Type.ZONE -> "ZONE"
    }

internal fun ScanEvent.UserPosition.toAnalyticsUserPositionDTO() =
    AnalyticsScanEventDTO.UserPositionDTO(
        coordinate = coordinate,
        type = when (type) {
            // The position type is mapped one to one. The coordinate is passed through unchanged.
            ScanEvent.UserPosition.Type.METER -> AnalyticsScanEventDTO.UserPositionDTO.Type.METER
            ScanEvent.UserPosition.Type.LNG_LAT -> AnalyticsScanEventDTO.UserPositionDTO.Type.LNG_LAT
        }
    )
