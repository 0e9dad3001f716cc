/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (GeoJSON source): holds the features the indoor
 * map SDK (se.daltaria.lib_map) hands it and the options it sets; nothing is drawn or clustered.
 */
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(builder: Builder) : Source(builder.sourceId) {
    override val sourceType = "geojson"

    val lineMetrics: Boolean = builder.lineMetrics
    val cluster: Boolean = builder.cluster
    val clusterRadius: Long = builder.clusterRadius
    val clusterMaxZoom: Long? = builder.clusterMaxZoom
    val clusterProperties: Map<String, Pair<Expression, Expression>> = builder.clusterProperties.toMap()

    /** The features now shown by this source. */
    var data: FeatureCollection = builder.data
        private set

    /**
     * This only swaps the held collection, at once, and does not tell the style the source is
     * bound to. In Mapbox the new data is sent to the map style, which takes it in asynchronously.
     */
    fun featureCollection(value: FeatureCollection) = apply { data = value }

    fun feature(value: Feature) = apply { data = FeatureCollection.fromFeature(value) }

    class Builder(val sourceId: String) {
        internal var lineMetrics = false
        internal var cluster = false
        internal var clusterRadius = 50L
        internal var clusterMaxZoom: Long? = null
        internal val clusterProperties = linkedMapOf<String, Pair<Expression, Expression>>()
        internal var data: FeatureCollection = FeatureCollection.fromFeatures(emptyList())

        fun lineMetrics(value: Boolean) = apply { lineMetrics = value }
        fun cluster(value: Boolean) = apply { cluster = value }
        fun clusterRadius(value: Long) = apply { clusterRadius = value }
        fun clusterMaxZoom(value: Number) = apply { clusterMaxZoom = value.toLong() }
        fun clusterProperty(name: String, reduce: Expression, map: Expression) = apply {
            clusterProperties[name] = reduce to map
        }
        fun featureCollection(value: FeatureCollection) = apply { data = value }
        fun build() = GeoJsonSource(this)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
