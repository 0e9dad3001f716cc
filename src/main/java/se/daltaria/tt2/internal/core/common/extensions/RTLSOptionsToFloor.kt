/*
 * Builds a public Floor from RTLSOptions. Floor metadata is copied directly. The scan locations
 * are split into start and stop lists by their type, and each one is rebuilt as a ScanLocationImpl
 * that carries this floor's id.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.pub.model.store.Floor
import se.daltaria.tt2.pub.model.store.ScanLocationImpl
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.location.ScanLocation

/**
 * A scan location whose type is neither START nor STOP ends up in neither list. Each list keeps
 * the original relative order of its locations.
 */
internal fun RTLSOptions.toFloor(): Floor =
    Floor(
        id = id,
        floorLevel = floorLevel,
        name = name,
        widthInMeters = widthInMeters,
        heightInMeters = heightInMeters,
        startScanLocations = scanLocations
            .filter { it.locationType == ScanLocation.Type.START }
            .map {
                // floorLevelId is taken from this RTLSOptions, so every start location is tied to the
                // floor being built.
                ScanLocationImpl(
                    code = it.code,
                    position = it.position,
                    direction = it.direction,
                    floorLevelId = this.id
                )
            },
        stopScanLocations = scanLocations
            .filter { it.locationType == ScanLocation.Type.STOP }
            .map {
                // Stop locations also get this RTLSOptions' id as their floorLevelId, which ties
                // them to the same floor.
                ScanLocationImpl(
                    code = it.code,
                    position = it.position,
                    direction = it.direction,
                    floorLevelId = this.id
                )
            },
        isDefault = this.isDefault
    )
