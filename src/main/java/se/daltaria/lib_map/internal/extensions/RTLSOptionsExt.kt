/*
 * Gives areas in square meters for RTLS options and bounding boxes.
 */
package se.daltaria.lib_map.internal.extensions

import se.daltaria.tt2_domain.model.central.location.BoundingBox
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.util.extensions.distanceTo

internal val RTLSOptions.squareMeters: Float
    get() {
        return widthInMeters * heightInMeters
    }

/**
 * Multiplies the distanceTo lengths of two sides, bottomLeft to bottomRight and bottomLeft to
 * topLeft, so sides 3 and 4 give 12. Unlike getSquareMeters, it also reads bottomRight and
 * topLeft.
 */
internal val BoundingBox.squareMeters: Float
    get() {
        val bottomLeft = CoordinateF(x = this.bottomLeft[0].toFloat(), y = this.bottomLeft[1].toFloat())
        val bottomRight = CoordinateF(x = this.bottomRight[0].toFloat(), y = this.bottomRight[1].toFloat())
        val topLeft = CoordinateF(x = this.topLeft[0].toFloat(), y = this.topLeft[1].toFloat())

        return bottomLeft.distanceTo(bottomRight) * bottomLeft.distanceTo(topLeft)
    }
