/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (location puck description): the values the indoor
 * map SDK (se.daltaria.lib_map) gives the location component; nothing is drawn.
 */
package com.mapbox.maps.plugin

import com.mapbox.maps.ImageHolder

class LocationPuck2D @JvmOverloads constructor(
    val topImage: ImageHolder? = null,
    val bearingImage: ImageHolder? = null,
    val shadowImage: ImageHolder? = null,
    val scaleExpression: String? = null,
    val opacity: Float = 1f
)

enum class PuckBearing { HEADING, COURSE }
