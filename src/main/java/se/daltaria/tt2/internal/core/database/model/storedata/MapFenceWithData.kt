package se.daltaria.tt2.internal.core.database.model.storedata

/**
 * A map fence together with its polygons
 *
 * @property mapFence The [MapFenceEntity] of the map fence
 * @property polygons The [MapFencePolygonEntities][MapFencePolygonEntity] of the map fence
 */
data class MapFenceWithData(
    val mapFence: MapFenceEntity,
    val polygons: List<MapFencePolygonEntity>
)
