/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (generated layer types): circle, line, symbol and
 * fill layers with only the properties the indoor map SDK (se.daltaria.lib_map) sets. Each value
 * (plain or an expression) is kept under its style-spec name; nothing is drawn.
 */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Each setter here only records the value in this layer's own property map, even after the layer
 * has been added to a style. In Mapbox, a setter on an added layer also applies the value to the
 * map style at once.
 */
class CircleLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    override val layerType = "circle"

    override fun visibility(visibility: Visibility) = apply { super.visibility(visibility) }
    fun filter(filter: Expression) = apply { set("filter", filter) }
    fun circleRadius(value: Number) = apply { set("circle-radius", value) }
    fun circleRadius(value: Expression) = apply { set("circle-radius", value) }
    fun circleColor(value: String) = apply { set("circle-color", value) }
    /**
     * The Int color is kept as the raw Int, so getProperty("circle-color") returns that Int.
     * Mapbox turns an Int color into an rgba expression before storing it.
     */
    fun circleColor(value: Int) = apply { set("circle-color", value) }
    fun circleColor(value: Expression) = apply { set("circle-color", value) }
    fun circleOpacity(value: Number) = apply { set("circle-opacity", value) }
    fun circleOpacity(value: Expression) = apply { set("circle-opacity", value) }
}

class LineLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    override val layerType = "line"

    override fun visibility(visibility: Visibility) = apply { super.visibility(visibility) }
    fun filter(filter: Expression) = apply { set("filter", filter) }
    fun lineWidth(value: Number) = apply { set("line-width", value) }
    fun lineWidth(value: Expression) = apply { set("line-width", value) }
    fun lineColor(value: String) = apply { set("line-color", value) }
    /**
     * The Int is stored raw here too, as in circleColor.
     */
    fun lineColor(value: Int) = apply { set("line-color", value) }
    fun lineColor(value: Expression) = apply { set("line-color", value) }
    fun lineOpacity(value: Number) = apply { set("line-opacity", value) }
    fun lineOpacity(value: Expression) = apply { set("line-opacity", value) }
    fun lineCap(value: LineCap) = apply { set("line-cap", value) }
    fun lineCap(value: Expression) = apply { set("line-cap", value) }
    fun lineJoin(value: LineJoin) = apply { set("line-join", value) }
    fun lineJoin(value: Expression) = apply { set("line-join", value) }
    fun lineDasharray(value: List<Number>) = apply { set("line-dasharray", value) }
    fun lineDasharray(value: Expression) = apply { set("line-dasharray", value) }
}

class FillLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    override val layerType = "fill"

    override fun visibility(visibility: Visibility) = apply { super.visibility(visibility) }
    fun filter(filter: Expression) = apply { set("filter", filter) }
    fun fillColor(value: String) = apply { set("fill-color", value) }
    /**
     * The Int is stored raw here too, as in circleColor.
     */
    fun fillColor(value: Int) = apply { set("fill-color", value) }
    fun fillColor(value: Expression) = apply { set("fill-color", value) }
    fun fillOpacity(value: Number) = apply { set("fill-opacity", value) }
    fun fillOpacity(value: Expression) = apply { set("fill-opacity", value) }
}

class SymbolLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    override val layerType = "symbol"

    override fun visibility(visibility: Visibility) = apply { super.visibility(visibility) }
    fun filter(filter: Expression) = apply { set("filter", filter) }
    fun iconImage(value: String) = apply { set("icon-image", value) }
    fun iconImage(value: Expression) = apply { set("icon-image", value) }
    fun iconAnchor(value: IconAnchor) = apply { set("icon-anchor", value) }
    fun iconOffset(value: List<Number>) = apply { set("icon-offset", value) }
    fun iconAllowOverlap(value: Boolean) = apply { set("icon-allow-overlap", value) }
    fun iconOpacity(value: Number) = apply { set("icon-opacity", value) }
    fun iconOpacity(value: Expression) = apply { set("icon-opacity", value) }
    fun iconSize(value: Number) = apply { set("icon-size", value) }
    fun iconSize(value: Expression) = apply { set("icon-size", value) }
    fun textField(value: String) = apply { set("text-field", value) }
    fun textField(value: Expression) = apply { set("text-field", value) }
    fun textSize(value: Number) = apply { set("text-size", value) }
    fun textSize(value: Expression) = apply { set("text-size", value) }
    fun textColor(value: String) = apply { set("text-color", value) }
    /**
     * The Int is stored raw here too, as in circleColor.
     */
    fun textColor(value: Int) = apply { set("text-color", value) }
    fun textColor(value: Expression) = apply { set("text-color", value) }
    fun textOpacity(value: Number) = apply { set("text-opacity", value) }
    fun textOpacity(value: Expression) = apply { set("text-opacity", value) }
    fun textAnchor(value: TextAnchor) = apply { set("text-anchor", value) }
    fun textAnchor(value: Expression) = apply { set("text-anchor", value) }
    fun textOffset(value: List<Number>) = apply { set("text-offset", value) }
    fun textOffset(value: Expression) = apply { set("text-offset", value) }
    fun textFont(value: List<String>) = apply { set("text-font", value) }
    fun textMaxWidth(value: Number) = apply { set("text-max-width", value) }
    fun textIgnorePlacement(value: Boolean) = apply { set("text-ignore-placement", value) }
    fun textAllowOverlap(value: Boolean) = apply { set("text-allow-overlap", value) }
}

fun circleLayer(layerId: String, sourceId: String, block: CircleLayer.() -> Unit) = CircleLayer(layerId, sourceId).apply(block)

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit) = LineLayer(layerId, sourceId).apply(block)

fun fillLayer(layerId: String, sourceId: String, block: FillLayer.() -> Unit) = FillLayer(layerId, sourceId).apply(block)

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit) = SymbolLayer(layerId, sourceId).apply(block)
