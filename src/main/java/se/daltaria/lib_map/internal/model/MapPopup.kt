/*
 * Base popup data: id, map point, deletable flag (default true) and layout resource.
 */
package se.daltaria.lib_map.internal.model

import com.mapbox.geojson.Point

internal abstract class MapPopup(
    val id: String,
    val position: Point,
    val deletable: Boolean = true,
    val layout: Int
)
