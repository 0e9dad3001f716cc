/*
 * Turns a meter-based BoundingBox into Mapbox CoordinateBounds and measures its area. Each corner
 * value goes from meters to pixels to map coordinate through the same CoordinateConverter.
 */
package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.location.BoundingBox

/**
 * Paddings widen the box outward: left and bottom padding are subtracted from bottomLeft, and
 * right and top padding are added to topRight. For example, bottomLeft x 10 with leftPadding 2
 * converts 8. Index 0 becomes longitude and index 1 becomes latitude. The trailing false is passed
 * as the third argument to CoordinateBounds.
 */
internal fun BoundingBox.fromMetersToLatLngBounds(converter: CoordinateConverter): CoordinateBounds =
    CoordinateBounds(
        Point.fromLngLat(
            converter.convertFromPixelsToMapCoordinate(
                converter.convertFromMetersToPixels(this.bottomLeft[0] -this.leftPadding)
            ),
            converter.convertFromPixelsToMapCoordinate(
                converter.convertFromMetersToPixels(this.bottomLeft[1] - this.bottomPadding)
            )
        ),
        Point.fromLngLat(
            converter.convertFromPixelsToMapCoordinate(
                converter.convertFromMetersToPixels(this.topRight[0] + this.rightPadding)
            ),
            converter.convertFromPixelsToMapCoordinate(
                converter.convertFromMetersToPixels(this.topRight[1] + this.topPadding)
            )
        ),
        false
    )

/**
 * Area of the box in square meters, from its bottom-left and top-right corners; the paddings are
 * not included.
 */
internal fun BoundingBox.getSquareMeters(): Float =
    ((this.topRight[0] - this.bottomLeft[0]) * (this.topRight[1] - this.bottomLeft[1])).toFloat()
