package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.pub.model.store.Floor
import se.daltaria.tt2.pub.model.store.ScanLocationImpl
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.location.ScanLocation

/**
 * Splits the scan locations into start and stop lists by type; locations of any other type are
 * dropped.
 */
internal fun RTLSOptions.toFloor(): Floor =
    Floor(
        id = id,
        floorLevel = floorLevel,
        name = name,
        widthInMeters = widthInMeters,
        heightInMeters = heightInMeters,
        startLocations = scanLocations
            .filter { it.locationType == ScanLocation.Type.START }
            .map {
                // floorId is taken from this RTLSOptions, so every start location is tied to the
                // floor being built.
                ScanLocationImpl(
                    barcode = it.code,
                    coordinate = it.position,
                    positonInDegrees = it.direction,
                    floorId = this.id
                )
            },
        stopLocations = scanLocations
            .filter { it.locationType == ScanLocation.Type.STOP }
            .map {
                // Same construction as start locations, filtered by STOP instead.
                ScanLocationImpl(
                    barcode = it.code,
                    coordinate = it.position,
                    positonInDegrees = it.direction,
                    floorId = this.id
                )
            },
        isDefault = this.isDefault
    )
