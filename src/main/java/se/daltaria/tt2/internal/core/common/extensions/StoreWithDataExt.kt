/*
 * Converts stored store records, with their nested RTLS maps, scan locations and position-service
 * settings, into the domain Store model. toStore is the entry point: it calls the smaller
 * converters here for each nested part and swaps in defaults where a part is absent or incomplete.
 * The settings tables arrive as flat rows. The array-valued ones are regrouped into ordered lists
 * per key before being put into Store.PositionServiceSettings.
 */
package se.daltaria.tt2.internal.core.common.extensions

import kotlin.math.roundToInt
import se.daltaria.tt2.internal.core.database.model.RtlsOptionsEntity
import se.daltaria.tt2.internal.core.database.model.RtlsOptionsWithData
import se.daltaria.tt2.internal.core.database.model.ScanLocationEntity
import se.daltaria.tt2.internal.core.database.model.StoreEntity
import se.daltaria.tt2.internal.core.database.model.StoreWithData
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity
import se.daltaria.tt2_domain.model.central.TT2ServerConnection
import se.daltaria.tt2_domain.model.central.location.BoundingBox
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.central.location.Store

/**
 * Absent nested entities are replaced with empty or default domain objects, so the returned Store
 * never carries null for address, connections or sync filters. The server connection is always a
 * fresh default here and is not read from the entity.
 */
fun StoreWithData.toStore(): Store {
    // A sync filter entity with any null field also falls back to Store.SyncFilter(), because its
    // converter returns null and the elvis catches it. minIosVersion is always null on this path.
    return Store(
        id = store.id,
        externalId = store.externalId,
        name = store.name,
        latitude = store.latitude,
        longitude = store.longitude,
        active = store.active,
        hasSensorRecordingActive = store.hasSensorRecordingActive,
        hasWiFiRecordingActive = store.hasWiFiRecordingActive,
        rtlsOptionsList = rtlsOptionsList.map { it.toRtlsOptions() },
        address = store.address?.toAddress() ?: Store.Address(null, null, null, null),
        serverConnection = TT2ServerConnection(),
        statServerConnection = store.dataServerSettings?.toTT2ServerConnection() ?: TT2ServerConnection(),
        supportedVersionCode = store.supportedVersionCode,
        minIosVersion = null,
        minAndroidVersion = store.minAndroidVersion,
        syncPositionFilter = store.syncPositionFilter?.toSyncPositionFilter() ?: Store.SyncFilter(),
        syncCompassFilter = store.syncCompassFilter?.toSyncCompassFilter() ?: Store.SyncFilter(),
        positionServiceSettings = this.toPositionServiceSettings(),
        acceptedScoreLimit = store.acceptedScoreLimit,
    )
}

fun StoreEntity.Address.toAddress() = Store.Address(
    city = city,
    zipCode = zipCode,
    address = address,
    description = description,
)

/**
 * clientId is always 0 and apiKey always null here. A missing storeId becomes 0, so a stored
 * storeId of null and one of 0 produce the same connection.
 */
fun StoreEntity.DataServerSettings.toTT2ServerConnection() = TT2ServerConnection(
    clientId = 0L,
    storeId = storeId ?: 0,
    serverAddress = serverAddress,
    apiKey = null,
)

/**
 * Each `?: return null` leaves the whole function before the SyncFilter is built. One missing
 * field therefore discards the two fields that are present.
 */
fun StoreEntity.SyncCompassFilter.toSyncCompassFilter(): Store.SyncFilter? {
    return Store.SyncFilter(
        isEnabled = isEnabled ?: return null,
        syncDistanceInMetersThreshold = syncDistanceInMetersThreshold ?: return null,
        numberOfRescueModesThreshold = numberOfRescueModesThreshold ?: return null,
    )
}

/**
 * Same all-or-nothing rule as the compass filter: any null field gives null.
 */
fun StoreEntity.SyncPositionFilter.toSyncPositionFilter(): Store.SyncFilter? {
    return Store.SyncFilter(
        isEnabled = isEnabled ?: return null,
        syncDistanceInMetersThreshold = syncDistanceInMetersThreshold ?: return null,
        numberOfRescueModesThreshold = numberOfRescueModesThreshold ?: return null,
    )
}

/**
 * Width and height are passed twice, rounded to the nearest whole metre and unrounded. Example:
 * 12.5 m becomes 13 in width, but stays 12.5 in widthInMeters.
 */
fun RtlsOptionsWithData.toRtlsOptions(): RTLSOptions {
    // The start offsets and waitTime are fixed at 0 and panId at null. lngLatOrigin lists
    // longitude first, then latitude, and a missing value becomes 0.0. An origin lacking only its
    // latitude gives [lng, 0.0]. roundToInt throws for NaN and rounds ties upward.
    return RTLSOptions(
        id = rtlsOptions.id,
        name = rtlsOptions.name,
        width = rtlsOptions.widthInMeters.roundToInt(),
        height = rtlsOptions.heightInMeters.roundToInt(),
        widthInMeters = rtlsOptions.widthInMeters,
        heightInMeters = rtlsOptions.heightInMeters,
        startOffsetX = 0,
        startOffsetY = 0,
        floorLevel = rtlsOptions.floorLevel,
        north = rtlsOptions.north,
        waitTime = 0,
        panId = null,
        mapBoxUrl = rtlsOptions.mapboxUrl,
        mapBoxToken = rtlsOptions.mapboxToken,
        mapFenceUrl = rtlsOptions.mapFenceUrl,
        mapZonesUrl = rtlsOptions.mapZonesUrl,
        navGraphUrl = rtlsOptions.navGraphUrl,
        mapOffsetsUrl = rtlsOptions.mapOffsetsUrl,
        mapDataVersionUrl = rtlsOptions.mapDataVersionUrl,
        categoryZonesUrl = rtlsOptions.categoryZonesUrl,
        mapBoxStyleUrl = rtlsOptions.mapboxStyleUrl,
        mapBoxImageUrl = rtlsOptions.mapboxImageUrl,
        scanLocations = scanLocations.map { it.toScanLocation() },
        isDefault = rtlsOptions.isDefault,
        pixelsPerMeter = rtlsOptions.pixelsPerMeter,
        boundingBoxInMeters = rtlsOptions.boundingBoxInMeters?.toBoundingBox(),
        mapAngleInDegrees = rtlsOptions.mapAngleInDegrees,
        earthRadiusInMeters = rtlsOptions.earthRadiusInMeters,
        lngLatOrigin = listOf(rtlsOptions.originLongitude ?: 0.0, rtlsOptions.originLatitude ?: 0.0)
    )
}

/**
 * Field-for-field copy with no defaults or checks.
 */
fun ScanLocationEntity.toScanLocation() = ScanLocation(
    id = id,
    code = code,
    xInMeters = xInMeters,
    yInMeters = yInMeters,
    direction = direction,
    isRouteLocation = isRouteLocation,
    type = type,
)

// Returns null if any corner coordinate or padding is missing.
fun RtlsOptionsEntity.BoundingBox.toBoundingBox(): BoundingBox? {
    // Each corner is built as a two-element [x, y] list, in the order bottom-left, top-left,
    // top-right, bottom-right.
    return BoundingBox(
        bottomLeft = listOf(
            bottomLeftX ?: return null,
            bottomLeftY ?: return null,
        ),
        topLeft = listOf(
            topLeftX ?: return null,
            topLeftY ?: return null,
        ),
        topRight = listOf(
            topRightX ?: return null,
            topRightY ?: return null,
        ),
        bottomRight = listOf(
            bottomRightX ?: return null,
            bottomRightY ?: return null,
        ),
        leftPadding = leftPadding ?: return null,
        topPadding = topPadding ?: return null,
        rightPadding = rightPadding ?: return null,
        bottomPadding = bottomPadding ?: return null,
    )
}

/**
 * Each nullable row list becomes a map, and a null list becomes an empty map. For the scalar
 * kinds, toMap keeps the last row when a key repeats: rows (a, true) then (a, false) give a →
 * false.
 */
fun StoreWithData.toPositionServiceSettings(): Store.PositionServiceSettings {
    return Store.PositionServiceSettings(
        boolValues = boolValues?.map { it.key to it.value }?.toMap() ?: emptyMap(),
        stringValues = stringValues?.map { it.key to it.value }?.toMap() ?: emptyMap(),
        stringArrayValues = stringArrayValues?.mapPositionServiceSettingsStringArrayValueEntityToExternal() ?: emptyMap(),
        intValues = intValues?.map { it.key to it.value }?.toMap() ?: emptyMap(),
        intArrayValues = intArrayValues?.mapPositionServiceSettingsIntArrayValueEntityToExternal() ?: emptyMap(),
        floatValues = floatValues?.map { it.key to it.value }?.toMap() ?: emptyMap(),
        floatArrayValues = floatArrayValues?.mapPositionServiceSettingsFloatArrayValueEntityToExternal() ?: emptyMap(),
    )
}

/**
 * Rows are grouped by key, and within each key they are ordered by index. Rows (k, index 1, 5) and
 * (k, index 0, 3) give k → [3, 5]. Indices are not checked for gaps or duplicates. Equal indices
 * keep their input order because sortedBy is stable.
 */
fun List<PositionServiceSettingsIntArrayValueEntity>.mapPositionServiceSettingsIntArrayValueEntityToExternal() =
    groupBy { it.key }.map { (key, values) ->
        key to values.sortedBy { it.index }.map { it.value }
    }.toMap()

/**
 * Same grouping and index ordering as the int version, for float values.
 */
fun List<PositionServiceSettingsFloatArrayValueEntity>.mapPositionServiceSettingsFloatArrayValueEntityToExternal() =
    groupBy { it.key }.map { (key, values) ->
        key to values.sortedBy { it.index }.map { it.value }
    }.toMap()

/**
 * Same grouping and index ordering as the int version, for string values.
 */
fun List<PositionServiceSettingsStringArrayValueEntity>.mapPositionServiceSettingsStringArrayValueEntityToExternal() =
    groupBy { it.key }.map { (key, values) ->
        key to values.sortedBy { it.index }.map { it.value }
    }.toMap()
