/*
 * Serializable property bag for zone map features, holding identity and hierarchy fields, entry
 * points, a trigger polygon, and fill, line and text styling. Every field defaults to null, so any
 * key missing from the input decodes as null. The isValidPointProperties and
 * isValidPolygonProperties extensions decide which fields each feature kind requires.
 */
package se.daltaria.tt2_domain.model.central.zone

import kotlinx.serialization.Serializable

@Serializable
data class ZoneProperties(
    val description: String? = null,
    val id: String? = null,
    val name: String? = null,
    val names: List<String>? = null,
    val parentId: String? = null,
    val noSync: Boolean? = null,
    val entryPoints: List<ZoneEntryPoint>? = null,
    val isVPSZone: Boolean? = null,
    val vpsZoneType: String? = null,
    val triggerPolygon: List<List<List<Double>>>? = null,
    val fillColor: String? = null,
    val fillColorSelected: String? = null,
    val fillAlpha: Float? = null,
    val lineColor: String? = null,
    val lineColorSelected: String? = null,
    val lineOpacity: Float? = null,
    val lineWidth: Float? = null,
    val textColor: String? = null,
    val textColorSelected: String? = null,
    val textSize: Float? = null,
    val textOpacity: Float? = null,
    val textAllowOverLap: Boolean? = null,
    val textAnchor: String? = null,
    val textIgnorePlacement: Boolean? = null
)
