/*
 * Draws debug overlays on a Mapbox style: two circle trails for ML and GNSS positions read from
 * the repository, and a red outline of an offline region. Sources and layers are built once at
 * construction but reach the map only when updateStyle runs against the repository's current
 * style. updateStyle then refills both trails and reapplies the visibility flags and region held
 * in mapInfoState. The show, hide and region setters write mapInfoState first and change the layer
 * afterwards, so a later updateStyle can restore them. updateLocation refreshes a trail only while
 * the map view is active and that trail's layer is visible.
 */
package se.daltaria.lib_map.internal.controller.debug

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.UninitializedPropertyAccessException
import kotlin.math.PI
import kotlin.math.cos
import kotlinx.coroutines.flow.update
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.extensions.visibility
import se.daltaria.lib_map.pub.controller.MapboxOfflineManager
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter

internal class MapInformationControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository,
) {

    private val options: MapOptions
        get() = mapRepository.options

    /**
     * Read through the repository on every access, so it follows whatever mapData the repository
     * holds at that moment.
     */
    private val converter: CoordinateConverter
        get() = mapRepository.mapData.converter

    /**
     * Converts a precision in meters to map meters, widening to Double for the converter and
     * narrowing the result back to Float.
     */
    private fun calculateAccuracy(precision: Float): Float {
        return converter.convertFromMetersToMapMeters(precision.toDouble()).toFloat()
    }

    /**
     * Each nullable backing field pairs with a non-null getter that throws
     * UninitializedPropertyAccessException when read before initSources has set it.
     */
    private var _mlTrailSource: GeoJsonSource? = null
    private val mlTrailSource: GeoJsonSource
        get() {
            return _mlTrailSource ?: throw UninitializedPropertyAccessException()
        }

    private var _mlTrailLayer: CircleLayer? = null
    private val mlTrailLayer: CircleLayer
        get() {
            return _mlTrailLayer ?: throw UninitializedPropertyAccessException()
        }

    private var _gnssTrailSource: GeoJsonSource? = null
    private val gnssTrailSource: GeoJsonSource
        get() {
            return _gnssTrailSource ?: throw UninitializedPropertyAccessException()
        }

    private var _gnssTrailLayer: CircleLayer? = null
    private val gnssTrailLayer: CircleLayer
        get() {
            return _gnssTrailLayer ?: throw UninitializedPropertyAccessException()
        }

    private var _offlineRegionSource: GeoJsonSource? = null
    private val offlineRegionSource: GeoJsonSource
        get() {
            return _offlineRegionSource ?: throw UninitializedPropertyAccessException()
        }

    private var _offlineRegionLayer: LineLayer? = null
    private val offlineRegionLayer: LineLayer
        get() {
            return _offlineRegionLayer ?: throw UninitializedPropertyAccessException()
        }


    /**
     * Runs initSources at construction, so every getter below returns a value before updateStyle
     * attaches anything to a style.
     */
    init {
        initSources()
    }


    private fun initSources() {
        // Source data starts empty and is filled later through feature() calls.
        _mlTrailSource = GeoJsonSource.Builder(SOURCE_ID_ML_TRAIL_LINE)
            .lineMetrics(true)
            .build()

        // Exponential base-2 radius over zoom: 0.6 px at zoom 0 and 3.0 px from zoom 1 upward,
        // since output clamps past the last stop. At zoom 0.5 the factor is (2^0.5 - 1) / (2 - 1)
        // ≈ 0.414, giving 0.6 + 0.414 * 2.4 ≈ 1.59 px.
        _mlTrailLayer = circleLayer(LAYER_ID_ML_TRAIL_LINE, SOURCE_ID_ML_TRAIL_LINE) {
            circleOpacity(1.0)
            circleColor("#FF8000")

            circleRadius(
                interpolate {
                    exponential { literal(2) }
                    zoom()
                    stop {
                        literal(0.0)
                        literal(0.6)
                    }
                    stop {
                        literal(1.0)
                        literal(3.0)
                    }
                }
            )
        }

        _gnssTrailSource = GeoJsonSource.Builder(SOURCE_ID_GNSS_TRAIL_LINE)
            .lineMetrics(true)
            .build()
        // Same radius curve as the ML trail, only the colour differs.
        _gnssTrailLayer = circleLayer(LAYER_ID_GNSS_TRAIL_LINE, SOURCE_ID_GNSS_TRAIL_LINE) {
            circleOpacity(1.0)
            circleColor("#0095F0")
            circleRadius(
                interpolate {
                    exponential { literal(2) }
                    zoom()
                    stop {
                        literal(0.0)
                        literal(0.6)
                    }
                    stop {
                        literal(1.0)
                        literal(3.0)
                    }
                }
            )
        }


        _offlineRegionSource = GeoJsonSource.Builder(SOURCE_ID_OFFLINE_REGION)
            .lineMetrics(true)
            .build()
        // The offline region is drawn as a 2 px red line, not as filled circles.
        _offlineRegionLayer = lineLayer(LAYER_ID_OFFLINE_REGION, SOURCE_ID_OFFLINE_REGION) {
            lineColor("#FF0000")
            lineWidth(2.0)
        }


    }

    /**
     * Scales the radius by 1.645 / 0.075 and divides by the cosine of the latitude in radians. For
     * 1 m at the default -0.90 degrees, cos ≈ 0.99988, so the result is about 21.93 / 0.99988 ≈
     * 21.94.
     */
    private fun metersToPixelsAtMaxZoom(radiusInMeters: Double, latitude: Double = -0.90): Double {
        return radiusInMeters * 1.645F / .075 / cos(latitude * PI / 180)
    }

    /**
     * Each source is added before its layer because the layer names the source by id. All three
     * layers go below a layer with id "dividerLayer", which the style must already contain.
     */
    fun updateStyle() {
        val style = mapRepository.style

        style.addSource(mlTrailSource)
        style.addLayerBelow(mlTrailLayer, "dividerLayer")

        style.addSource(gnssTrailSource)
        style.addLayerBelow(gnssTrailLayer, "dividerLayer")

        style.addSource(offlineRegionSource)
        style.addLayerBelow(offlineRegionLayer, "dividerLayer")

        updateMLSources()
        updateGNSSSource()
        // Reads the current state once and reapplies it to the new layers. The region is set only
        // when one is stored, and setShowing changes layers without writing state back.
        mapRepository.mapInfoState.value.let {
            setShowing(
                it.isMLTrailVisible,
                it.isGNSSTrailVisible
            )
            it.offlineRegion?.let(::setOfflineRegion)
            setOfflineRegionVisibility(it.isOfflineRegionVisible)
        }

    }

    fun update() {
        updateMLSources()
        updateGNSSSource()
    }

    /**
     * The four show and hide methods share one pattern: update mapInfoState through the flow's
     * atomic update, then post the layer visibility change to the main thread.
     */
    fun hideMLPositions() {
        mapRepository.mapInfoState.update {
            it.copy(isMLTrailVisible = false)
        }
        appExecutors.mainThread().execute {
            mlTrailLayer.visibility(false)
        }
    }

    fun showMLPositions() {
        mapRepository.mapInfoState.update {
            it.copy(isMLTrailVisible = true)
        }
        appExecutors.mainThread().execute {
            mlTrailLayer.visibility(true)
        }
    }

    fun hideGNSSPositions() {
        mapRepository.mapInfoState.update {
            it.copy(isGNSSTrailVisible = false)
        }
        appExecutors.mainThread().execute {
            gnssTrailLayer.visibility(false)
        }
    }

    fun showGNSSPositions() {
        mapRepository.mapInfoState.update {
            it.copy(isGNSSTrailVisible = true)
        }
        appExecutors.mainThread().execute {
            gnssTrailLayer.visibility(true)
        }

    }

    /**
     * Both flags default to false, so a caller must name the trail to refresh.
     */
    fun updateLocation(
        mlLocation: Boolean = false,
        gnssLocation: Boolean = false
    ) {
        // Checks the layer's own visibility, not mapInfoState, so a trail hidden on the map is not
        // rebuilt on each new location.
        if (mlLocation && mapRepository.mapViewActive && mlTrailLayer.visibility == Visibility.VISIBLE) {
            updateMLSources()
        }
        if (gnssLocation && mapRepository.mapViewActive && gnssTrailLayer.visibility == Visibility.VISIBLE) {
            updateGNSSSource()
        }
    }


    /**
     * Replaces the source's data with one MultiPoint feature holding every ML position. An empty
     * list gives an empty MultiPoint, which draws nothing.
     */
    private fun updateMLSources() {
        mlTrailSource.feature(
            Feature.fromGeometry(
                MultiPoint.fromLngLats(
                    mapRepository.mlPositions.map { it.toPoint() }
                )
            )
        )
    }

    /**
     * Same as updateMLSources, but built from the repository's GNSS positions.
     */
    private fun updateGNSSSource() {
        gnssTrailSource.feature(
            Feature.fromGeometry(
                MultiPoint.fromLngLats(mapRepository.gnssPositions.map { it.toPoint() })
            )
        )
    }


    /**
     * Only changes layer visibility on the main thread. updateStyle calls it to apply flags that
     * mapInfoState already holds.
     */
    private fun setShowing(
        mlActive: Boolean,
        gnssActive: Boolean
    ) {
        appExecutors.mainThread().execute {
            mlTrailLayer.visibility(mlActive)
            gnssTrailLayer.visibility(gnssActive)
        }
    }

    /**
     * Stores the region in state, then flattens its nested coordinate lists into one LineString,
     * joining the inner lists end to end in order.
     */
    fun setOfflineRegion(
        region: MapboxOfflineManager.Region
    ) {
        mapRepository.mapInfoState.update { it.copy(offlineRegion = region) }
        offlineRegionSource.feature(
            Feature.fromGeometry(
                LineString.fromLngLats(
                    region.coordinates
                        .flatten()
                        .map { it.toPoint() }
                )
            )
        )
    }

    /**
     * Stores the flag so updateStyle can restore it, then applies it to the layer on the main
     * thread.
     */
    fun setOfflineRegionVisibility(
        isVisible: Boolean
    ) {
        mapRepository.mapInfoState.update { it.copy(isOfflineRegionVisible = isVisible) }
        appExecutors.mainThread().execute {
            offlineRegionLayer.visibility(isVisible)
        }
    }


    /**
     * Layer ids are public so other code can refer to these layers, while source ids stay private.
     */
    companion object {

        private const val TAG = "MLLocationControllerImpl"

        private const val SOURCE_ID_ML_TRAIL_LINE = "ml-trail-line-source"
        const val LAYER_ID_ML_TRAIL_LINE = "ml-trail-line-layer"

        private const val SOURCE_ID_GNSS_TRAIL_LINE = "gnss-trail-line-source"
        const val LAYER_ID_GNSS_TRAIL_LINE = "gnss-trail-line-layer"

        private const val SOURCE_ID_OFFLINE_REGION = "offline-region-line-source"
        const val LAYER_ID_OFFLINE_REGION = "offline-region-line-layer"
    }


}
