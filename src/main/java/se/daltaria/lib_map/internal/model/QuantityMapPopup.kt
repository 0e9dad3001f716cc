/*
 * Text-image popup that adds a quantity; a null image URL makes the factory skip image loading.
 */
package se.daltaria.lib_map.internal.model

import com.mapbox.geojson.Point

internal class QuantityMapPopup(
    id: String,
    position: Point,
    title: String,
    description: String,
    imageURL: String?,
    val quantity: Float,
    layout: Int
) : TextImageMapPopup(id, position, title, description, imageURL, layout)
