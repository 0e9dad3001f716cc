/*
 * Turns a domain Store into the database objects saved for a given client, and works out
 * geomagnetic data from the store's coordinates. The store's nested address, data-server and
 * sync-filter settings become embedded parts of a single StoreEntity. Each RTLS option becomes an
 * RtlsOptionsWithData whose entity points back to the store id, and whose scan locations point to
 * that option's id. Position-service settings are split by value type into key/value rows tagged
 * with the store id, and array settings are spread into one row per element. Configured URLs lose
 * any trailing slash before storage. Nothing here writes to the database; callers get back the
 * built StoreWithData.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.database.model.RtlsOptionsEntity
import se.daltaria.tt2.internal.core.database.model.RtlsOptionsWithData
import se.daltaria.tt2.internal.core.database.model.ScanLocationEntity
import se.daltaria.tt2.internal.core.database.model.StoreEntity
import se.daltaria.tt2.internal.core.database.model.StoreWithData
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsBoolValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringValueEntity
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.generic.LngLat

/**
 * Returns null for a store without usable coordinates. Otherwise it passes a point built from this
 * store's coordinates to LngLat.getMagneticFieldData.
 */
internal fun Store.getMagneticFieldData(): MagneticFieldData? {
    // A coordinate of exactly 0.0 on either axis counts as unset, so a store lying on the equator
    // or the prime meridian also gets null.
    if (latitude == 0.0 || longitude == 0.0) return null
    // LngLat takes longitude before latitude. The point carries the current time as its timestamp.
    return LngLat(
        System.currentTimeMillis(),
        longitude,
        latitude,
        source = LngLat.Source.UNDEFINED
    ).getMagneticFieldData()
}

//region DB
@Suppress("DuplicatedCode")
internal fun Store.toStoreWithData(clientId: Long) = StoreWithData(
    store = StoreEntity(
        id = id,
        clientId = clientId,
        externalId = externalId,
        name = name,
        longitude = longitude,
        latitude = latitude,
        active = active,
        hasSensorRecordingActive = hasSensorRecordingActive,
        hasWiFiRecordingActive = hasWiFiRecordingActive,
        supportedVersionCode = supportedVersionCode,
        minAndroidVersion = minAndroidVersion,
        acceptedScoreLimit = acceptedScoreLimit,
        address = StoreEntity.Address(
            city = address.city,
            zipCode = address.zipCode,
            address = address.address,
            description = address.description
        ),
        dataServerSettings = StoreEntity.DataServerSettings(
            serverAddress = statServerConnection.serverAddress?.removeSuffix("/"),
            storeId = statServerConnection.storeId
        ),
        syncCompassFilter = StoreEntity.SyncCompassFilter(
            isEnabled = syncCompassFilter.isEnabled,
            syncDistanceInMetersThreshold = syncCompassFilter.syncDistanceInMetersThreshold,
            numberOfRescueModesThreshold = syncCompassFilter.numberOfRescueModesThreshold
        ),
        syncPositionFilter = StoreEntity.SyncPositionFilter(
            isEnabled = syncPositionFilter.isEnabled,
            syncDistanceInMetersThreshold = syncPositionFilter.syncDistanceInMetersThreshold,
            numberOfRescueModesThreshold = syncPositionFilter.numberOfRescueModesThreshold
        )
    ),
    rtlsOptionsList = rtlsOptionsList.map { rtlsOptions ->
        RtlsOptionsWithData(
            rtlsOptions = RtlsOptionsEntity(
                id = rtlsOptions.id,
                storeId = this.id,
                name = rtlsOptions.name,
                widthInMeters = rtlsOptions.widthInMeters,
                heightInMeters = rtlsOptions.heightInMeters,
                floorLevel = rtlsOptions.floorLevel,
                north = rtlsOptions.north,
                mapboxUrl = rtlsOptions.mapBoxUrl,
                mapboxStyleUrl = rtlsOptions.mapBoxStyleUrl,
                mapboxToken = rtlsOptions.mapBoxToken,
                mapFenceUrl = rtlsOptions.mapFenceUrl?.removeSuffix("/"),
                mapZonesUrl = rtlsOptions.mapZonesUrl?.removeSuffix("/"),
                navGraphUrl = rtlsOptions.navGraphUrl?.removeSuffix("/"),
                mapOffsetsUrl = rtlsOptions.mapOffsetsUrl?.removeSuffix("/"),
                mapDataVersionUrl = rtlsOptions.mapDataVersionUrl?.removeSuffix("/"),
                categoryZonesUrl = rtlsOptions.categoryZonesUrl?.removeSuffix("/"),
                mapboxImageUrl = rtlsOptions.mapBoxImageUrl?.removeSuffix("/"),
                isDefault = rtlsOptions.isDefault,
                pixelsPerMeter = rtlsOptions.pixelsPerMeter,
                mapAngleInDegrees = rtlsOptions.mapAngleInDegrees,
                earthRadiusInMeters = rtlsOptions.earthRadiusInMeters,
                originLongitude = rtlsOptions.lngLatOrigin?.getOrNull(0),
                originLatitude = rtlsOptions.lngLatOrigin?.getOrNull(1),
                boundingBoxInMeters = rtlsOptions.boundingBoxInMeters?.let { boundingBox ->
                    RtlsOptionsEntity.BoundingBox(
                        bottomLeftX = boundingBox.bottomLeft.getOrNull(0),
                        bottomLeftY = boundingBox.bottomLeft.getOrNull(1),
                        topLeftX = boundingBox.topLeft.getOrNull(0),
                        topLeftY = boundingBox.topLeft.getOrNull(1),
                        topRightX = boundingBox.topRight.getOrNull(0),
                        topRightY = boundingBox.topRight.getOrNull(1),
                        bottomRightX = boundingBox.bottomRight.getOrNull(0),
                        bottomRightY = boundingBox.bottomRight.getOrNull(1),
                        leftPadding = boundingBox.leftPadding,
                        topPadding = boundingBox.topPadding,
                        rightPadding = boundingBox.rightPadding,
                        bottomPadding = boundingBox.bottomPadding
                    )
                },
            ),
            scanLocations = rtlsOptions.scanLocations.map { scanLocation ->
                ScanLocationEntity(
                    id = scanLocation.id,
                    rtlsOptionsId = rtlsOptions.id,
                    code = scanLocation.code,
                    xInMeters = scanLocation.x,
                    yInMeters = scanLocation.y,
                    direction = scanLocation.direction,
                    isRouteLocation = scanLocation.isRouteLocation,
                    type = scanLocation.type,
                )
            }
        )
    },
    boolValues = positionServiceSettings?.boolValues?.map {
        // Inside these lambdas `id` resolves to the Store, not to the setting, so every settings
        // row carries the store id. When positionServiceSettings is null, or it has no list of
        // this type, the field is null rather than an empty list.
        PositionServiceSettingsBoolValueEntity(
            storeId = id,
            key = it.key,
            value = it.value
        )
    },
    floatArrayValues = positionServiceSettings?.floatArrayValues?.flatMap {
        // Each array setting is spread into one row per element, all sharing the key and numbered
        // by position. For example, key k holding [0.5, 1.5, 2.5] yields rows (k, 0, 0.5), (k, 1,
        // 1.5) and (k, 2, 2.5). An empty array yields no rows at all, so that key leaves no trace.
        // Here `value` is the element, while `it` still names the outer setting.
        it.value.mapIndexed  { index, value ->
            PositionServiceSettingsFloatArrayValueEntity(
                storeId = id,
                index = index,
                key = it.key,
                value = value
            )
        }
    },
    floatValues = positionServiceSettings?.floatValues?.map {
        // Scalar float settings map to one row per key, the same way as the bool rows.
        PositionServiceSettingsFloatValueEntity(
            storeId = id,
            key = it.key,
            value = it.value
        )
    },
    intArrayValues = positionServiceSettings?.intArrayValues?.flatMap {
        // Int arrays are spread the same way as float arrays, with the index keeping element
        // order.
        it.value.mapIndexed { index, value ->
            PositionServiceSettingsIntArrayValueEntity(
                storeId = id,
                index = index,
                key = it.key,
                value = value
            )
        }
    },
    intValues = positionServiceSettings?.intValues?.map {
        // Scalar int settings map to one row per key.
        PositionServiceSettingsIntValueEntity(
            storeId = id,
            key = it.key,
            value = it.value
        )
    },
    stringArrayValues = positionServiceSettings?.stringArrayValues?.flatMap {
        // String arrays are spread like the float arrays, one indexed row per element.
        it.value.mapIndexed { index, value ->
            PositionServiceSettingsStringArrayValueEntity(
                storeId = id,
                index = index,
                key = it.key,
                value = value
            )
        }
    },
    stringValues = positionServiceSettings?.stringValues?.map {
        // Scalar string settings map to one row per key, with storeId taken from the Store.
        PositionServiceSettingsStringValueEntity(
            storeId = id,
            key = it.key,
            value = it.value
        )
    }
)
//endregion
