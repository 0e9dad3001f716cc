/*
 * Text-image popup that adds a price and unit, and always requires a non-null image URL.
 */
package se.daltaria.lib_map.internal.model

import com.mapbox.geojson.Point

internal class PriceMapPopup(
    id: String,
    position: Point,
    title: String,
    description: String,
    imageURL: String,
    val price: Double,
    val unit: String,
    layout: Int
) : TextImageMapPopup(id, position, title, description, imageURL, layout)
