package se.daltaria.lib_map.internal.controller.marker

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.all
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import se.daltaria.tt2_domain.MapOptions

/**
 * Marker
 *
 * Renders markers onto the map.
 * All marker layers are SymbolLayer instances.
 */
internal object Marker {
    /**
     * Sources and layers are looked up by these ids, so renaming one means updating every place
     * that references it.
     */
    internal const val MARKER_LAYER_ID = "marker-layer"
    internal const val SOURCE_ID = "marker-source"
    internal const val UNCLUSTERABLE_MARKER_LAYER_ID = "unclusterable-marker-layer"
    internal const val UNCLUSTERABLE_SOURCE_ID = "marker-source-no-cluster"
    internal const val CLUSTERED_ICON_LAYER_ID = "clusteredIconLayer"
    internal const val CLUSTERED_TEXT_LAYER_ID = "count"
    internal const val CLUSTERED_LAYER_ID = "clustered-marker-layer"
    internal const val SELECTED_LAYER_ID = "selected-marker-layer"
    internal const val START_LOCATIONS_MARKER_LAYER_ID = "start-locations-marker-layer"
    internal const val START_LOCATIONS_SOURCE_ID = "marker-source-start-locations"

    internal const val CLUSTER_ICON = "clusterIcon"
    internal const val CLUSTER_FONT = "Circular Pro Medium Regular"
    internal const val CLUSTER_FONT_FALLBACK = "Roboto Black"
    /**
     * These keys must match the properties written on each GeoJSON feature, because the layer
     * filters compare their values exactly.
     */
    internal const val PROP_ICON = "iconName"
    internal const val PROP_ID = "markerId"
    internal const val PROP_VISIBLE = "mark_visible"
    internal const val PROP_FOCUSED = "mark_focused"
    internal const val PROP_COUNT = "point_count"
    internal const val PROP_CLUSTER_IDS = "cluster_ids"
    internal const val PROP_CLUSTERABLE = "clusterable"
    internal const val PROP_IS_START_LOCATION = "marker_isStartLocation"
    internal const val PROP_OFFSET = "marker_offset"
    internal const val PROP_OFFSET_X = "marker_offset_x"
    internal const val PROP_OFFSET_Y = "marker_offset_y"
    internal const val PROP_DECORATION = "marker_decoration"
    internal const val PROP_TRANSPARENCY = "marker_transparency"

    /**
     * Joins marker ids inside the PROP_CLUSTER_IDS string of a cluster.
     */
    internal const val ARRAY_SEPARATOR = ":"
    private val decorations: Map<String, Int> = emptyMap()
    private fun String.getDecoName(): String = "deco_$this"

    /**
     * markerSource
     *
     * Source for the regular markers. Clustering is turned on or off by the map options;
     *      clusters collect the ids, the lowest transparency and the visibility of their markers.
     * @param options
     * @return GeoJsonSource
     */
    fun markerSource(options: MapOptions): GeoJsonSource =
        GeoJsonSource.Builder(SOURCE_ID)
            .cluster(options.mapMark.regularMapMarkStyle.clusteringEnabled)
            .clusterRadius(20L)
            .clusterProperty(
                PROP_CLUSTER_IDS,
                Expression.concat {
                    // Mapbox folds cluster properties pairwise: accumulated() is the running
                    // string and get() is the next point's mapped value, so the ids are
                    // concatenated in merge order.
                    accumulated()
                    get(PROP_CLUSTER_IDS)
                },
                Expression.concat {
                    get(PROP_ID)
                    // Each id gets a trailing separator, so markers 7, 12 and 30 end up as
                    // "7:12:30:". A split on ARRAY_SEPARATOR therefore yields a trailing empty
                    // entry, and ids must not contain ":" themselves.
                    literal(ARRAY_SEPARATOR)
                }
            )
            .clusterProperty(
                PROP_TRANSPARENCY,
                Expression.min {
                    // Keeps the smallest transparency of all merged markers, so a cluster is drawn
                    // as transparent as its most transparent member. For example, 1.0, 0.4 and 0.8
                    // give 0.4.
                    min {
                        // accumulated() here is the running minimum, and the map expression seeds
                        // it with each point's own PROP_TRANSPARENCY.
                        accumulated()
                        get(PROP_TRANSPARENCY) }
                },
                get(PROP_TRANSPARENCY)
            )
            .clusterProperty(
                PROP_VISIBLE,
                // A cluster is visible while any of its markers is, so clusteredIconLayer can
                // filter on it.
                Expression.any {
                    accumulated()
                    get(PROP_VISIBLE)
                },
                get(PROP_VISIBLE)
            )
            .clusterMaxZoom(options.mapMark.regularMapMarkStyle.clusterMaxZoom)
            .build()

    /**
     * unclusterableMarkerSource
     *
     * Render markers that can't be clustered
     *
     * @param options
     * @return GeoJsonSource
     */
    fun unclusterableMarkerSource(options: MapOptions): GeoJsonSource =
        GeoJsonSource.Builder(UNCLUSTERABLE_SOURCE_ID)
            .build()

    /**
     * startLocationMarkerSource
     *
     * Render markers for start locations
     *
     * @param options
     * @return GeoJsonSource
     */
    fun startLocationMarkerSource(options: MapOptions): GeoJsonSource =
        GeoJsonSource.Builder(START_LOCATIONS_SOURCE_ID)
            .build()


    /**
     * markerLayer
     *
     * Draws the markers.
     * Will only draw those that are visible and not focused.
     *
     * @param options
     * @return SymbolLayer
     */
    fun markerLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(MARKER_LAYER_ID, SOURCE_ID)
            .iconImage(get(PROP_ICON))
            .iconAnchor(IconAnchor.BOTTOM)
            .iconOffset(
                listOf(
                    options.mapMark.regularMapMarkStyle.offsetX,
                    options.mapMark.regularMapMarkStyle.offsetY
                )
            )
            .iconAllowOverlap(true)
            .iconOpacity(get(PROP_TRANSPARENCY))
            .iconSize(options.mapMark.regularMapMarkStyle.scaleSize)
            .filter(
                all {
                    // Visible markers outside a cluster are drawn here only while unfocused. A
                    // focused marker is drawn by selectedMarkerLayer, so it never appears twice.
                    eq {
                        get(PROP_VISIBLE)
                        // Compares against a boolean literal, so a string "true" does not pass.
                        literal(true)
                    }
                    // A feature without PROP_FOCUSED fails this check and is hidden, so every
                    // marker must carry the property explicitly.
                    eq {
                        get(PROP_FOCUSED)
                        literal(false)
                    }
                }
            )

    /**
     * unclusterableMarkerLayer
     *
     * Draws the unclusterable markers. Will only draw those that are visible.
     *
     * @param options
     * @return SymbolLayer
     */
    fun unclusterableMarkerLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(UNCLUSTERABLE_MARKER_LAYER_ID, UNCLUSTERABLE_SOURCE_ID)
            .iconImage(get(PROP_ICON))
            .iconAnchor(IconAnchor.BOTTOM)
            .iconOffset(
                listOf(
                    options.mapMark.regularMapMarkStyle.offsetX,
                    options.mapMark.regularMapMarkStyle.offsetY
                )
            )
            .iconAllowOverlap(true)
            .filter(
                eq {
                    get(PROP_VISIBLE)
                    // This source never clusters, so only the visibility flag decides whether a
                    // marker shows.
                    literal(true)
                }
            )

    /**
     * clusteredMarkerLayer
     *
     * Draws the clustered markers, only those consisting of two or more markers.
     *
     * @param options
     * @return SymbolLayer
     */
    fun clusteredMarkerLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(CLUSTERED_LAYER_ID, SOURCE_ID)
            .iconImage(CLUSTER_ICON)
            .iconAllowOverlap(true)
            .filter(
                all {
                    // Only cluster features carry point_count. This check keeps plain markers out
                    // of the cluster layers.
                    has(PROP_COUNT)
                    // Only set clustered layer for markers which includes two or more markers
                    gte {
                        // toNumber keeps the comparison numeric when point_count arrives as
                        // another type.
                        toNumber {
                            get(PROP_COUNT)
                        }
                        // A count of at least 2 excludes single-point features that still have a
                        // count.
                        literal(2)
                    }
                }
            )

    /**
     * selectedMarkerLayer
     *
     * Draws the selected marker
     *
     * @param options
     * @return SymbolLayer
     */
    fun selectedMarkerLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(SELECTED_LAYER_ID, SOURCE_ID)
            .iconImage(get(PROP_ICON))
            .iconAnchor(IconAnchor.BOTTOM)
            .iconOffset(
                listOf(
                    options.mapMark.regularMapMarkStyle.offsetX,
                    options.mapMark.regularMapMarkStyle.offsetY
                )
            )
            .iconAllowOverlap(true)
            .iconOpacity(get(PROP_TRANSPARENCY))
            .iconSize(options.mapMark.regularMapMarkStyle.focusSizeScale)
            .filter(
                eq {
                    get(PROP_FOCUSED)
                    // Unlike markerLayer, this filter ignores PROP_VISIBLE, so a focused marker is
                    // drawn even when it is not marked visible.
                    literal(true)
                }
            )

    /**
     * clusteredIconLayer
     *
     * Draws the icon for the clustered markers, only those consisting of two or more markers.
     *
     * @param options
     * @return SymbolLayer
     */
    fun clusteredIconLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(CLUSTERED_ICON_LAYER_ID, SOURCE_ID)
            .iconImage(CLUSTER_ICON)
            .iconAllowOverlap(true)
            .iconOpacity(
                Expression.switchCase {
                    // Use the cluster's transparency if set, else the configured cluster opacity
                    has(PROP_TRANSPARENCY)
                    get(PROP_TRANSPARENCY)
                    // Falls back to the configured opacity when a cluster has no transparency
                    // value to aggregate.
                    literal(options.mapMark.regularMapMarkStyle.clusterOpacity)
                }
            )
            .filter(
                all {
                    // Mirrors clusteredMarkerLayer's filter and also requires visibility. The
                    // rules here should stay in step with that layer.
                    has(PROP_COUNT)
                    gte {
                        toNumber {
                            get(PROP_COUNT)
                        }
                        literal(2)
                    }
                    // A cluster feature has PROP_VISIBLE from markerSource's cluster property:
                    // true while any of its markers is visible.
                    eq {
                        get(PROP_VISIBLE)
                        literal(true)
                    }
                }
            )

    /**
     * clusteredTextLayer
     *
     * Draws the marker count text for the clustered markers.
     *
     * @param options
     * @return SymbolLayer
     */
    fun clusteredTextLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(CLUSTERED_TEXT_LAYER_ID, SOURCE_ID)
            .textField(Expression.toString(get(PROP_COUNT)))
            .textSize(22.0)
            .textColor(Color.BLACK)
            .textIgnorePlacement(true)
            .textAnchor(TextAnchor.CENTER)
            .textOffset(
                listOf(
                    0.0,
                    0.0
                )
            )
            .textAllowOverlap(true)
            .iconOpacity(
                Expression.switchCase {
                    // Uses the same opacity rule as clusteredIconLayer, so the count and the icon
                    // fade together.
                    has(PROP_TRANSPARENCY)
                    get(PROP_TRANSPARENCY)
                    literal(options.mapMark.regularMapMarkStyle.clusterOpacity)
                }
            )

    /**
     * startLocationMarkerLayer
     *
     * Draws the start location markers. Will only draw those that are visible and marked as start locations.
     *
     * @param options
     * @return SymbolLayer
     */
    fun startLocationMarkerLayer(options: MapOptions): SymbolLayer =
        SymbolLayer(START_LOCATIONS_MARKER_LAYER_ID, START_LOCATIONS_SOURCE_ID)
            .iconImage(get(PROP_ICON))
            .iconAnchor(IconAnchor.BOTTOM)
            .iconOffset(
                listOf(
                    options.mapMark.startLocationMapMarkStyle.offsetX,
                    options.mapMark.startLocationMapMarkStyle.offsetY
                )
            )
            .iconAllowOverlap(false)
            .iconOpacity(get(PROP_TRANSPARENCY))
            .iconSize(options.mapMark.startLocationMapMarkStyle.scaleSize)
            .filter(
                all {
                    // Both flags must be exactly true. A missing property excludes the feature.
                    eq {
                        get(PROP_VISIBLE)
                        literal(true)
                    }
                    eq {
                        get(PROP_IS_START_LOCATION)
                        literal(true)
                    }
                }
            )


}
