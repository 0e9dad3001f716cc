/*
 * Draws map zones as three Mapbox layers (fill, outline and label), each fed by its own GeoJSON
 * source built from the zone data held in MapRepository, and reports when the tracked position
 * enters or leaves a zone polygon. onStyleUpdated must run first: it creates the sources and
 * layers, attaches them to the style and builds the enter/exit triggers, and the other layer and
 * source methods use the lateinit fields it sets. Select and visibility calls only flip flags on
 * the ZoneFeature objects in the repository. refreshLayer then rebuilds every Mapbox feature from
 * those flags and pushes fresh collections to the three sources. Location updates are thinned and
 * handed to a worker executor, and enter/exit events come back to listeners on the main thread.
 */
package se.daltaria.lib_map.internal.controller.zone

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.interpolate
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.switchCase
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.hide
import se.daltaria.lib_map.internal.extensions.show
import se.daltaria.lib_map.internal.extensions.toMapboxPoint
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.ZoneController
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.central.zone.ZoneFeature
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.inandout.InAndOutZone
import se.daltaria.tt2_domain.util.extensions.toHexStringNoAlpha

/**
 * Acts both as the zone controller and as the InAndOutZone listener: the InAndOutZone built in
 * initInOutListener is given this instance and calls onEnter/onExit back on it.
 */
class ZoneControllerImpl(
    private val appExecutors: AppExecutors,
    private val mapRepository: MapRepository
) : InternalZoneController, InAndOutZone.Listener {

    /**
     * Each PROP_ name is written onto a Mapbox feature in a make* method and read back with get()
     * in a layer expression, so renaming only one side leaves the expression with no value to
     * read.
     */
    companion object {
        /**
         * Id of a style layer that the zone outline is placed beneath when the loaded style has
         * it; otherwise the outline goes on top of the stack.
         */
        private const val DEFAULT_STYLE_WALLS_LAYER = "walls"

        /**
         * Layer Ids
         */
        const val LAYER_ZONE_FILL = "zone-fill-layer"
        /**
         * The fill layer is placed below this id in onStyleUpdated, so the line layer must already
         * be in the style when the fill layer is added.
         */
        const val LAYER_ZONE_LINE = "zone-line-layer"
        const val LAYER_ZONE_TEXT = "zone-text-layer"

        /**
         * Set on every feature from isSelected; each layer's switchCase picks the *_SELECTED color
         * when it is true, and the update*Source methods sort on it.
         */
        private const val PROP_SELECTED = "selected"
        private const val PROP_ZONE_FILL_ALPHA = "prop-zone-fill-alpha"
        private const val PROP_ZONE_FILL_COLOR = "prop-zone-fill-color"
        private const val PROP_ZONE_FILL_COLOR_SELECTED = "prop-zone-fill-color-selected"
        private const val PROP_ZONE_ID = "prop-zone-text-id"
        private const val PROP_ZONE_LINE_COLOR = "prop-zone-line-color"
        private const val PROP_ZONE_LINE_COLOR_SELECTED = "prop-zone-line-color-selected"
        private const val PROP_ZONE_LINE_OPACITY = "prop-zone-line-opacity"
        private const val PROP_ZONE_LINE_WIDTH = "prop-zone-line-width"
        /**
         * Holds five times the resolved line width; the line layer reaches this width at zoom 10.
         */
        private const val PROP_ZONE_LINE_WIDTH_SCALED = "prop-zone-line-width-scaled"
        private const val PROP_ZONE_NAME = "prop-zone-name"
        private const val PROP_ZONE_PARENT_ID = "prop-zone-parent-id"
        private const val PROP_ZONE_TEXT_ALLOW_OVERLAP = "prop-zone-text-allow-overlap"
        private const val PROP_ZONE_TEXT_ANCHOR = "prop-zone-text-anchor"
        private const val PROP_ZONE_TEXT_COLOR = "prop-zone-text-color"
        private const val PROP_ZONE_TEXT_COLOR_SELECTED = "prop-zone-text-color-selected"
        private const val PROP_ZONE_TEXT_IGNORE_PLACEMENT = "prop-zone-text-ignore-placement"
        private const val PROP_ZONE_TEXT_OPACITY = "prop-zone-text-opacity"
        private const val PROP_ZONE_TEXT_SIZE = "prop-zone-text-size"
        /**
         * All three layers filter on this flag, so hidden zones stay in their source but are not
         * drawn.
         */
        private const val PROP_ZONE_VISIBLE = "prop-zone-visible"

        /**
         * Each layer reads only its own source; all three sources are created again on every style
         * update.
         */
        private const val SOURCE_ZONE_FILL = "zone-fill-source"
        private const val SOURCE_ZONE_LINE = "zone-line-source"
        private const val SOURCE_ZONE_TEXT = "zone-text-source"
    }

    /**
     * Counts location updates that differ from currentPosition; updateLocation forwards only every
     * third one and then resets the count to 0.
     */
    private var counter = 0

    /**
     * Sources and Layers
     */
    private val mapOptions: MapOptions
        get() = mapRepository.options

    private val converter: CoordinateConverter
        get() = mapRepository.converter

    /**
     * Read from the repository on every access, so a replaced zone collection is seen by the next
     * call; when it is null, the show, hide, select and refresh paths do nothing.
     */
    private val zonesData: ZoneFeatureCollection?
        get() = mapRepository.mapData.zones

    private val map: MapboxMap
        get() = mapRepository.map

    /**
     * These six fields are set only in onStyleUpdated; touching any of them earlier throws
     * UninitializedPropertyAccessException, and that includes the visibility getters and the
     * show/hide methods.
     */
    private lateinit var mZoneTextSource: GeoJsonSource
    private lateinit var mZoneTextLayer: SymbolLayer


    private lateinit var mZoneFillSource: GeoJsonSource
    private lateinit var mZoneFillLayer: FillLayer

    private lateinit var mZoneLineSource: GeoJsonSource
    private lateinit var mZoneLineLayer: LineLayer

    /**
     * texts for symbol layer
     */
    private val zoneTextFeatures: MutableMap<String, Feature> = mutableMapOf()
    /**
     * Keyed by feature id; each refresh overwrites the entry for every id still present in
     * zonesData.
     */
    private val zoneTextMarks: MutableMap<String, ZoneFeature> = mutableMapOf()
    
    /**
     * zones for line layer
     */
    private val zoneLineFeatures: MutableMap<String, Feature> = mutableMapOf()
    private val zoneLineMarks: MutableMap<String, ZoneFeature> = mutableMapOf()

    /**
     * zones for fill layer
     */
    private val zoneFillFeatures: MutableMap<String, Feature> = mutableMapOf()
    private val zoneFillMarks: MutableMap<String, ZoneFeature> = mutableMapOf()


    /**
     * Last position handed to the trigger check; it starts as a default CoordinateF and changes
     * only when an update is forwarded.
     */
    private var currentPosition = CoordinateF()
    /**
     * Properties
     */
    override val zones: List<TT2Zone> get() = zonesData?.toTT2Zones(converter) ?: listOf()

    /**
     * True only when the layer's visibility property is VISIBLE; the layer must already exist.
     */
    override val isZoneLineLayerVisible: Boolean
        get() = mZoneLineLayer.visibility == Visibility.VISIBLE

    override val isZoneFillLayerVisible: Boolean
        get() = mZoneFillLayer.visibility == Visibility.VISIBLE

    override val isZoneTextLayerVisible: Boolean
        get() = mZoneTextLayer.visibility == Visibility.VISIBLE

    /**
     * Init sources
     */
    private fun initSources() {
        // Sources start empty and receive features only when refreshLayer first runs, which
        // onStyleUpdated does not call.
        mZoneTextSource = GeoJsonSource.Builder(SOURCE_ZONE_TEXT).build()
        mZoneFillSource = GeoJsonSource.Builder(SOURCE_ZONE_FILL).build()
        mZoneLineSource = GeoJsonSource.Builder(SOURCE_ZONE_LINE).build()
    }

    /**
     * Builds the layer objects only; nothing is attached to the style until onStyleUpdated adds
     * them.
     */
    private fun initLayers() {
        initTextLayer()
        initFillLayer()
        initLineLayer()
    }

    private fun initTextLayer() {

        // Label text, colors, opacity, anchor and size come per feature from properties written in
        // makeText; only features flagged visible pass the filter.
        mZoneTextLayer = symbolLayer(LAYER_ZONE_TEXT, SOURCE_ZONE_TEXT) {
            textField(get(PROP_ZONE_NAME))
            textSize(
                interpolate {
                    linear()
                    zoom()
                    stop {
                        literal(0)
                        literal(mapOptions.zoneStyle.textStyle.textMinSize)
                    }
                    stop {
                        literal(22)
                        get(PROP_ZONE_TEXT_SIZE)
                    }
                }
            )

            textColor(
                switchCase {
                    eq {
                        get(PROP_SELECTED)
                        literal(true)
                    }
                    get(PROP_ZONE_TEXT_COLOR_SELECTED)
                    get(PROP_ZONE_TEXT_COLOR)
                }
            )
            textMaxWidth(5.0) // 5ems
            textOpacity(get(PROP_ZONE_TEXT_OPACITY))
            textIgnorePlacement(false)
            textAnchor(get(PROP_ZONE_TEXT_ANCHOR))
            textAllowOverlap(false)
            // Offset and font are fixed for the whole layer from MapOptions rather than set per
            // feature.
            textOffset(mapOptions.zoneStyle.textStyle.textOffset)
            textFont(listOf(mapOptions.zoneStyle.textStyle.textFont))
            filter(eq { get(PROP_ZONE_VISIBLE);literal(true) })
        }
    }

    private fun initFillLayer() {
        // Fill color and opacity are read per feature from the values resolved in makeFillZone.
        mZoneFillLayer = fillLayer(LAYER_ZONE_FILL, SOURCE_ZONE_FILL) {
            fillColor(
                switchCase {
                    eq {
                        get(PROP_SELECTED)
                        literal(true)
                    }
                    get(PROP_ZONE_FILL_COLOR_SELECTED)
                    get(PROP_ZONE_FILL_COLOR)
                }
            )

            fillOpacity(get(PROP_ZONE_FILL_ALPHA))
            filter(eq { get(PROP_ZONE_VISIBLE);literal(true) })
        }
    }

    private fun initLineLayer() {
        mZoneLineLayer = lineLayer(LAYER_ZONE_LINE, SOURCE_ZONE_LINE) {
            // Width stays at the feature's line width from zoom 0 to 7.5. It then grows by base-2
            // exponential interpolation to the scaled width at zoom 10 and holds there above it.
            // With a width of 2, lines are 2 wide up to zoom 7.5 and rise to 10 at zoom 10,
            // growing slowly at first and faster near 10.
            lineWidth(interpolate {
                exponential {
                    literal(2)
                }
                zoom()
                stop {
                    literal(0.0)
                    get(PROP_ZONE_LINE_WIDTH)
                }

                stop {
                    literal(7.5)
                    get(PROP_ZONE_LINE_WIDTH)
                }

                stop {
                    literal(10.0)
                    get(PROP_ZONE_LINE_WIDTH_SCALED)
                }
            })
            lineOpacity(get(PROP_ZONE_LINE_OPACITY))
            lineColor(
                switchCase {
                    eq {
                        get(PROP_SELECTED)
                        literal(true)
                    }
                    get(PROP_ZONE_LINE_COLOR_SELECTED)
                    get(PROP_ZONE_LINE_COLOR)
                }
            )
            lineJoin(LineJoin.ROUND)
            lineCap(LineCap.ROUND)
            filter(eq { get(PROP_ZONE_VISIBLE);literal(true) })
        }
    }

    /**
     * Must run after each style load and before any other call; it makes new source and layer
     * objects every time, replacing the earlier references.
     */
    override fun onStyleUpdated() {
        initSources()
        initLayers()

        val style = mapRepository.style

        /**
         *
         * Add Text layer
         */
        style.addSource(mZoneTextSource)
        // The label layer goes above the layer with id pathfinding-head, so zone names draw over
        // it.
        style.addLayerAbove(mZoneTextLayer, "pathfinding-head")

        /**
         * Add line layer
         */
        style.addSource(mZoneLineSource)
        // The outline sits under the walls layer when the style has one, so walls draw over zone
        // edges; without it the outline is added at the top.
        style.getLayer(DEFAULT_STYLE_WALLS_LAYER)?.let {
            style.addLayerBelow(mZoneLineLayer, it.layerId)
        } ?: style.addLayer(mZoneLineLayer)

        /**
         * Add fill layer
         */
        style.addSource(mZoneFillSource)
        // Placed below the outline by its id, which works because the line layer was added just
        // before.
        style.addLayerBelow(mZoneFillLayer, LAYER_ZONE_LINE)

        // Built last, from the zone data present at this moment; later changes to zonesData reach
        // the triggers only on the next style update.
        initInOutListener()

    }

    /**
     * Show / Hide
     */
    override fun showTextLayer() = mZoneTextLayer.show()

    override fun hideTextLayer() = mZoneTextLayer.hide()

    override fun showFillLayer() = mZoneFillLayer.show()

    override fun hideFillLayer() = mZoneFillLayer.hide()

    override fun showLineLayer() = mZoneLineLayer.show()

    override fun hideLineLayer() = mZoneLineLayer.hide()

    /**
     * Toggles whole layers; the per-zone visible flags set by show and hide are kept and still
     * filter individual zones.
     */
    override fun showAllLayers() {
        showTextLayer()
        showFillLayer()
        showLineLayer()
    }

    override fun hideAllLayers() {
        hideTextLayer()
        hideFillLayer()
        hideLineLayer()
    }

    /**
     * Per-zone rather than per-layer: clears every zone's visible flag and rebuilds the sources,
     * so the layers stay visible while their filters drop all features.
     */
    override fun hideAll() {
        zonesData?.features?.forEach { hideZone(it.id) }
        refreshLayer()
    }

    override fun showAll() {
        zonesData?.features?.forEach { showZone(it.id) }
        refreshLayer()
    }

    /**
     * Only the zone with this id and its matching label change, but refreshLayer still rebuilds
     * every feature.
     */
    override fun show(zone: TT2Zone) {
        showZone(zone.id)
        refreshLayer()
    }

    override fun hide(zone: TT2Zone) {
        hideZone(zone.id)
        refreshLayer()
    }

    /**
     * Select
     */
    override fun select(zone: TT2Zone) {
        selectZone(zone.id)
        refreshLayer()
    }

    /**
     * Flags all zones first and refreshes once for the whole list rather than once per zone.
     */
    override fun select(zones: List<TT2Zone>) {
        zones.forEach { selectZone(it.id) }
        refreshLayer()
    }

    override fun deselect(zone: TT2Zone) {
        deselectZone(zone.id)
        refreshLayer()
    }

    override fun deselect(zones: List<TT2Zone>) {
        zones.forEach { deselectZone(it.id) }
        refreshLayer()
    }

    override fun deselectAll() {
        zonesData?.features?.forEach { deselectZone(it.id) }
        refreshLayer()
    }

    /**
     * Select
     */
    private fun selectZone(zoneId: String) {
        // Flags the polygon whose id matches and, separately, the first Point label whose parentId
        // equals the zone id; labels are linked to zones only through that parentId. An unknown id
        // changes nothing.
        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Polygon>()
            ?.find { it.id == zoneId }?.let {
                it.isSelected = true
            }

        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Point>()
            ?.find { it.zoneProperties?.parentId == zoneId }?.let {
                it.isSelected = true
            }
    }

    private fun deselectZone(zoneId: String) {
        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Polygon>()
            ?.find { it.id == zoneId }?.let {
                it.isSelected = false
            }

        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Point>()
            ?.find { it.zoneProperties?.parentId == zoneId }?.let {
                it.isSelected = false
            }
    }

    /**
     * Visibility
     */
    private fun showZone(zoneId: String) {
        // Same lookup as selectZone, applied to the visible flag instead of the selected one.
        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Polygon>()
            ?.find { it.id == zoneId }?.let {
                it.isVisible = true
            }

        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Point>()
            ?.find { it.zoneProperties?.parentId == zoneId }?.let {
                it.isVisible = true
            }
    }


    private fun hideZone(zoneId: String) {
        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Polygon>()
            ?.find { it.id == zoneId }?.let {
                it.isVisible = false
            }

        zonesData?.features
            ?.filterIsInstance<ZoneFeature.Point>()
            ?.find { it.zoneProperties?.parentId == zoneId }?.let {
                it.isVisible = false
            }
    }

    /**
     * The mutators above change nothing on screen until this runs; each update reads the same
     * flags and writes only its own source.
     */
    private fun refreshLayer() {
        updateFillZonesSource()
        updateLineZonesSource()
        updateTextsSource()
    }

    /**
     * Rebuilds one Mapbox feature per polygon and stores it by id, then publishes every stored
     * feature with selected ones first: sortedByDescending puts true before false and keeps the
     * rest in their existing order. When zonesData is null, the source keeps its previous content.
     */
    private fun updateFillZonesSource() {
        zonesData?.features?.let { features ->

            features.filterIsInstance<ZoneFeature.Polygon>()
                .forEach { makeFillZone(it) }

         FeatureCollection.fromFeatures(zoneFillFeatures.values.toList().sortedByDescending { it.getBooleanProperty(PROP_SELECTED) }).let {
             mZoneFillSource.featureCollection(it)
         }
        }
    }

    private fun makeFillZone(feature: ZoneFeature.Polygon) {
        // Flattens the nested coordinate lists into one list and uses it as the single ring of a
        // Mapbox polygon.
        val mapboxFeature = Feature.fromGeometry(Polygon.fromLngLats(listOf(feature.polygonGeometry.coordinates.flatten().map { it.toMapboxPoint() }))).apply {
            addStringProperty(PROP_ZONE_ID, feature.id)
            addStringProperty(PROP_ZONE_NAME, feature.zoneProperties?.name)
            addStringProperty(PROP_ZONE_PARENT_ID, feature.zoneProperties?.parentId)

            // Each style value resolves in three steps: the zone's own value, then the
            // collection's shared value, then the MapOptions default. The chain works because
            // addStringProperty returns Unit, so let yields a non-null result and each elvis
            // branch runs only when the value before it is null.
            feature.zoneProperties?.fillColor?.let {
                addStringProperty(PROP_ZONE_FILL_COLOR, it)
            } ?: zonesData?.sharedZoneProperties?.fillColor?.let {
                addStringProperty(PROP_ZONE_FILL_COLOR, it)
            } ?: addStringProperty(PROP_ZONE_FILL_COLOR, mapOptions.zoneStyle.fillStyle.color.toHexStringNoAlpha())

            feature.zoneProperties?.fillColorSelected?.let {
                addStringProperty(PROP_ZONE_FILL_COLOR_SELECTED, it)
            } ?: zonesData?.sharedZoneProperties?.fillColorSelected?.let {
                addStringProperty(PROP_ZONE_FILL_COLOR_SELECTED, it)
            }  ?: addStringProperty(PROP_ZONE_FILL_COLOR_SELECTED, mapOptions.zoneStyle.fillStyle.colorSelected.toHexStringNoAlpha())

            feature.zoneProperties?.fillAlpha?.let {
                addNumberProperty(PROP_ZONE_FILL_ALPHA, it)
            } ?: zonesData?.sharedZoneProperties?.fillAlpha?.let {
                addNumberProperty(PROP_ZONE_FILL_ALPHA, it)
            } ?: addNumberProperty(PROP_ZONE_FILL_ALPHA, mapOptions.zoneStyle.fillStyle.opacity)

            addBooleanProperty(PROP_SELECTED, feature.isSelected)
            addBooleanProperty(PROP_ZONE_VISIBLE, feature.isVisible)
        }
        // Replaces any earlier entry for this id, so repeated refreshes keep one feature per zone.
        zoneFillFeatures[feature.id] = mapboxFeature
        zoneFillMarks[feature.id] = feature
    }

    private fun updateLineZonesSource() {
        zonesData?.features?.let { features ->
            features.filterIsInstance<ZoneFeature.Polygon>()
                .forEach { makeLineZone(it) }

            FeatureCollection.fromFeatures(zoneLineFeatures.values.toList().sortedByDescending { it.getBooleanProperty(PROP_SELECTED) }).let {
                mZoneLineSource.featureCollection(it)
            }
        }
    }

    private fun makeLineZone(feature: ZoneFeature.Polygon) {
        // Uses the same polygon geometry as the fill feature; the LineLayer draws its outline.
        val mapboxFeature = Feature.fromGeometry(Polygon.fromLngLats(listOf(feature.polygonGeometry.coordinates.flatten().map { it.toMapboxPoint() }))).apply {
            addStringProperty(PROP_ZONE_ID, feature.id)
            addStringProperty(PROP_ZONE_NAME, feature.zoneProperties?.name)
            addStringProperty(PROP_ZONE_PARENT_ID, feature.zoneProperties?.parentId)

            addBooleanProperty(PROP_SELECTED, feature.isSelected)
            addBooleanProperty(PROP_ZONE_VISIBLE, feature.isVisible)


            feature.zoneProperties?.lineColor?.let {
                addStringProperty(PROP_ZONE_LINE_COLOR, it)
            } ?: zonesData?.sharedZoneProperties?.lineColor?.let {
                addStringProperty(PROP_ZONE_LINE_COLOR, it)
            } ?: addStringProperty(PROP_ZONE_LINE_COLOR, mapOptions.zoneStyle.lineStyle.lineColor.toHexStringNoAlpha())


            feature.zoneProperties?.lineColorSelected?.let {
                addStringProperty(PROP_ZONE_LINE_COLOR_SELECTED, it)
            } ?: zonesData?.sharedZoneProperties?.lineColorSelected?.let {
                addStringProperty(PROP_ZONE_LINE_COLOR_SELECTED, it)
            } ?: addStringProperty(PROP_ZONE_LINE_COLOR_SELECTED, mapOptions.zoneStyle.lineStyle.lineColorSelected.toHexStringNoAlpha())

            feature.zoneProperties?.lineOpacity?.let {
                addNumberProperty(PROP_ZONE_LINE_OPACITY, it)
            } ?: zonesData?.sharedZoneProperties?.lineOpacity?.let {
                addNumberProperty(PROP_ZONE_LINE_OPACITY, it)
            } ?: addNumberProperty(PROP_ZONE_LINE_OPACITY, mapOptions.zoneStyle.lineStyle.lineOpacity)

            feature.zoneProperties?.lineWidth?.let {
                addNumberProperty(PROP_ZONE_LINE_WIDTH, it)
            } ?: zonesData?.sharedZoneProperties?.lineWidth?.let {
                addNumberProperty(PROP_ZONE_LINE_WIDTH, it)
            } ?: addNumberProperty(PROP_ZONE_LINE_WIDTH, mapOptions.zoneStyle.lineStyle.lineWidth)


            (feature.zoneProperties?.lineWidth ?: (zonesData?.sharedZoneProperties?.lineWidth ?: mapOptions.zoneStyle.lineStyle.lineWidth.toFloat())).times(5).let {
                addNumberProperty(PROP_ZONE_LINE_WIDTH_SCALED, it)
            }
        }
        zoneLineFeatures[feature.id] = mapboxFeature
        zoneLineMarks[feature.id] = feature
    }

    private fun updateTextsSource() {
        zonesData?.features?.let { features ->
            features.filterIsInstance<ZoneFeature.Point>()
                .forEach { makeText(it) }

            FeatureCollection.fromFeatures(zoneTextFeatures.values.toList().sortedByDescending { it.getBooleanProperty(PROP_SELECTED) }).let {
                mZoneTextSource.featureCollection(it)
            }
        }
    }

    private fun makeText(feature: ZoneFeature.Point) {
        // Labels are built from Point features, and the label text is the zone's description
        // rather than its name.
        val mapboxFeature = feature.pointGeometry.coordinates.toMapboxPoint().let {
            Feature.fromGeometry(it).apply {
                addStringProperty(PROP_ZONE_ID, feature.id)
                addStringProperty(PROP_ZONE_PARENT_ID, feature.zoneProperties?.parentId)
                addStringProperty(PROP_ZONE_NAME, feature.zoneProperties?.description)
                addBooleanProperty(PROP_SELECTED, feature.isSelected)
                addBooleanProperty(PROP_ZONE_VISIBLE, feature.isVisible)

                feature.zoneProperties?.textColor?.let {
                    addStringProperty(PROP_ZONE_TEXT_COLOR, it)
                } ?: zonesData?.sharedZoneProperties?.textColor?.let {
                    addStringProperty(PROP_ZONE_TEXT_COLOR, it)
                } ?: addStringProperty(PROP_ZONE_TEXT_COLOR, mapOptions.zoneStyle.textStyle.textColor.toHexStringNoAlpha())


                feature.zoneProperties?.textColorSelected?.let {
                    addStringProperty(PROP_ZONE_TEXT_COLOR_SELECTED, it)
                } ?: zonesData?.sharedZoneProperties?.textColorSelected?.let {
                    addStringProperty(PROP_ZONE_TEXT_COLOR_SELECTED, it)
                } ?: addStringProperty(PROP_ZONE_TEXT_COLOR_SELECTED, mapOptions.zoneStyle.textStyle.textColorSelected.toHexStringNoAlpha())


                feature.zoneProperties?.textAnchor?.let {
                    addStringProperty(PROP_ZONE_TEXT_ANCHOR, it)
                } ?: zonesData?.sharedZoneProperties?.textAnchor?.let {
                    addStringProperty(PROP_ZONE_TEXT_ANCHOR, it)
                } ?: addStringProperty(PROP_ZONE_TEXT_ANCHOR, mapOptions.zoneStyle.textStyle.textAnchor)


                feature.zoneProperties?.textSize?.let {
                    addNumberProperty(PROP_ZONE_TEXT_SIZE, it)
                } ?: zonesData?.sharedZoneProperties?.textSize?.let {
                    addNumberProperty(PROP_ZONE_TEXT_SIZE, it)
                } ?: addNumberProperty(PROP_ZONE_TEXT_SIZE, mapOptions.zoneStyle.textStyle.textMaxSize)

                feature.zoneProperties?.textOpacity?.let {
                    addNumberProperty(PROP_ZONE_TEXT_OPACITY, it)
                } ?: zonesData?.sharedZoneProperties?.textOpacity?.let {
                    addNumberProperty(PROP_ZONE_TEXT_OPACITY, it)
                } ?: addNumberProperty(PROP_ZONE_TEXT_OPACITY, mapOptions.zoneStyle.textStyle.textOpacity)


                feature.zoneProperties?.textAllowOverLap?.let {
                    addBooleanProperty(PROP_ZONE_TEXT_ALLOW_OVERLAP, it)
                } ?: zonesData?.sharedZoneProperties?.textAllowOverLap?.let {
                    addBooleanProperty(PROP_ZONE_TEXT_ALLOW_OVERLAP, it)
                } ?: addBooleanProperty(PROP_ZONE_TEXT_ALLOW_OVERLAP, mapOptions.zoneStyle.textStyle.textAllowOverLap)


                feature.zoneProperties?.textIgnorePlacement?.let {
                    addBooleanProperty(PROP_ZONE_TEXT_IGNORE_PLACEMENT, it)
                } ?: zonesData?.sharedZoneProperties?.textIgnorePlacement?.let {
                    addBooleanProperty(PROP_ZONE_TEXT_IGNORE_PLACEMENT, it)
                } ?: addBooleanProperty(PROP_ZONE_TEXT_IGNORE_PLACEMENT, mapOptions.zoneStyle.textStyle.textIgnorePlacement)

            }
        }
        zoneTextFeatures[feature.id] = mapboxFeature
        zoneTextMarks[feature.id] = feature
     }

    /**
     * In&Out Listener
     */
    private var listeners = mutableSetOf<ZoneController.Listener>()
    override fun addListener(listener: ZoneController.Listener) { listeners.add(listener) }
    override fun removeListener(listener: ZoneController.Listener) { listeners.remove(listener) }

    /**
     * Null until onStyleUpdated builds it; while it is null, updateLocation's forwarded check does
     * nothing.
     */
    private var inAndOutZone: InAndOutZone? = null
    /**
     * Creates one trigger per polygon, keyed by zone id and holding its flattened coordinates;
     * with no zone data, inAndOutZone is left as it was.
     */
    private fun initInOutListener() {
        zonesData?.features?.let { features ->
            inAndOutZone = features.filterIsInstance<ZoneFeature.Polygon>()
                .map { InAndOutZone.Trigger(zoneId = it.id, polygon = it.polygonGeometry.coordinates.flatten()) }
                .let {
                    InAndOutZone(triggers = it, listener = this)
                }
        }
    }

    /**
     * Maps the trigger back to a TT2Zone by id through zones, which converts the whole collection
     * on each call; if no zone matches, listeners are not told. Notification is posted to the main
     * thread.
     */
    override fun onEnter(trigger: InAndOutZone.Trigger, position: CoordinateF) {
        zones.find { it.id == trigger.zoneId }?.let { zone ->
            appExecutors.mainThread().execute {
                listeners.forEach { it.onEnter(zone) }
            }
        }
    }

    /**
     * Mirrors onEnter for leaving a zone.
     */
    override fun onExit(trigger: InAndOutZone.Trigger, position: CoordinateF) {
        zones.find { it.id == trigger.zoneId }?.let { zone ->
            appExecutors.mainThread().execute {
                listeners.forEach { it.onExit(zone) }
            }
        }
    }

    /**
     * Thins the position stream: only updates that differ from the last forwarded position are
     * counted, and every third counted one is forwarded. After a forwarded P, positions A, B and C
     * raise the counter to 1, 2 and 3, so C is stored and checked while A and B are dropped. A
     * repeat of P is not counted.
     */
    override fun updateLocation(newLocation: CoordinateF) {
        if (newLocation != currentPosition) {
            counter++
            if (counter % 3 == 0) {
                currentPosition = newLocation
                // Runs the trigger check on the worker executor, off the caller's thread; any
                // enter or exit comes back through onEnter and onExit.
                appExecutors.sequentialWorkerThread().execute { inAndOutZone?.onNewPosition(newLocation) }
                counter = 0
            }
        }
    }
}
