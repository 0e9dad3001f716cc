/*
 * Holds a box as four corner points, each a list of doubles, with separate padding for every side
 * and a bearing.
 */
package se.daltaria.tt2_domain.model.central.location

import kotlinx.serialization.Serializable

/**
 * When decoded with kotlinx.serialization, bearing may be absent and then defaults to 0.0.
 */
@Serializable
data class BoundingBox(
    val bottomLeft:    List<Double>,
    val topLeft:       List<Double>,
    val topRight:      List<Double>,
    val bottomRight:   List<Double>,
    val leftPadding:   Double,
    val topPadding:    Double,
    val rightPadding:  Double,
    val bottomPadding: Double,
    val bearing:       Double = .0
)
