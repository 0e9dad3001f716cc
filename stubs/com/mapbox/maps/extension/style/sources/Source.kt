/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (style sources): the style extension function the
 * indoor map SDK (se.daltaria.lib_map) calls to add a source; nothing is drawn.
 */
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleManager

abstract class Source(val sourceId: String) {
    internal abstract val sourceType: String

    internal var style: MapboxStyleManager? = null
        private set

    internal fun bindTo(style: MapboxStyleManager) {
        this.style = style
    }
}

fun MapboxStyleManager.addSource(source: Source) = putSource(source)

fun MapboxStyleManager.getSource(sourceId: String): Source? = findSource(sourceId)
