/*
 * Models one zone on a floor level as a tree node, with a polygon outline, an optional point
 * feature, entry points, a trigger area and nested children.
 */
package se.daltaria.tt2_domain.model.central.zone

import se.daltaria.tt2_domain.model.generic.CoordinateF

data class TT2Zone(
    val floorLevelId: Long,
    val id: String,
    val name: String,
    val names: List<String>,
    val polygonFeature: ZoneFeature.Polygon,
    val pointFeature: ZoneFeature.Point?,
    val entryPoints: List<ZoneEntryPoint>?,
    val triggerArea: List<List<List<Double>>>?,
    val childZones: List<TT2Zone>,
    val parentId: String?
) {
    /**
     * Prints only the child count and the feature properties, not the child zones themselves.
     */
    override fun toString() =
        "TT2Zone(id='$id', name='$name', names=$names, " +
                "triggerArea:$triggerArea," +
                " polygonFeature=${polygonFeature.properties}, " +
                "pointFeature=${pointFeature?.properties}," +
                " childZones=${childZones.size}, parentId=$parentId)"

    /**
     * Null when the zone has no point feature.
     */
    fun getZonePosition(): CoordinateF? = pointFeature?.coordinate
}
