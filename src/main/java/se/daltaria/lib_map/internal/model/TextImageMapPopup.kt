/*
 * Open popup type adding title, description and an optional image URL; deletable keeps its
 * default.
 */
package se.daltaria.lib_map.internal.model

import com.mapbox.geojson.Point

internal open class TextImageMapPopup(
    id: String,
    position: Point,
    val title: String,
    val description: String,
    val imageURL: String?,
    layout: Int
) : MapPopup(id, position, layout = layout)
