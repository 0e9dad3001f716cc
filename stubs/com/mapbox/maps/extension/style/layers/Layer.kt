/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (style layers): a layer keeps its properties by
 * their style-spec names; the style extension functions the indoor map SDK (se.daltaria.lib_map)
 * calls add and look up layers. Nothing is drawn.
 */
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String) {
    internal abstract val layerType: String

    private val properties = linkedMapOf<String, Any?>()
    internal var style: MapboxStyleManager? = null
        private set

    val visibility: Visibility?
        get() = properties["visibility"] as Visibility?

    open fun visibility(visibility: Visibility): Layer = apply { set("visibility", visibility) }

    /** A property value as it was set (a plain value or an [Expression]). */
    fun getProperty(name: String): Any? = properties[name]

    protected fun set(name: String, value: Any?) {
        properties[name] = value
    }

    internal fun bindTo(style: MapboxStyleManager) {
        this.style = style
    }
}

fun MapboxStyleManager.addLayer(layer: Layer) = putLayer(layer)

fun MapboxStyleManager.addLayerAbove(layer: Layer, above: String?) = putLayer(layer, above = above)

fun MapboxStyleManager.addLayerBelow(layer: Layer, below: String?) = putLayer(layer, below = below)

fun MapboxStyleManager.getLayer(layerId: String): Layer? = findLayer(layerId)
