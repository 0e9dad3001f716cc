/*
 * Maps a stored geo position entity to its upload DTO, copying air pressure and timestamp and
 * packing the coordinates as a two-element list with longitude first.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO

internal fun RecordedGeoPositionEntity.toRecordedGeoPosition() =
    RecordedGeoPositionDTO(
        airPressure = airPressure,
        timestamp = timestamp,
        lngLat = listOf(longitude, latitude)
    )
