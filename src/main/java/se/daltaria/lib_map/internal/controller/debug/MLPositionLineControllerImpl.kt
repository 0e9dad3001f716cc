/*
 * Draws a red debug polyline on a Mapbox map that traces every new position passed in, storing the
 * points in a growing list. `updateStyle` must run first after each style load: it builds the
 * GeoJSON source and line layer, adds both to the style, styles the line and hides it. Until then
 * the `bodySource` and `bodyLayer` getters throw. `updateLocation` converts a meter coordinate to
 * a map `Point`, appends it, and redraws the whole line only while the map view is active and the
 * layer is visible.
 */
package se.daltaria.lib_map.internal.controller.debug

import android.content.Context
import android.graphics.Color
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.fromPixelsToPoint
import se.daltaria.lib_map.internal.extensions.toMapboxLineCap
import se.daltaria.lib_map.internal.extensions.toMapboxLineJoin
import se.daltaria.lib_map.internal.extensions.visibility
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

internal class MLPositionLineControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) {

    companion object {
        private const val TAG = "MLPositionLineControllerImpl"
        const val LAYER_ID_BODY = "ml-position-layer-body"
        private const val SOURCE_ID_BODY =
            "ml-position-source-body"
    }

    private var mBodySource: GeoJsonSource? = null
    /**
     * Throws until `initSources` has assigned the backing field, so any call that draws or toggles
     * visibility before `updateStyle` fails.
     */
    private val bodySource: GeoJsonSource
        get() = mBodySource ?: throw UninitializedPropertyAccessException()

    private var mBodyLayer: LineLayer? = null
    private val bodyLayer: LineLayer
        get() = mBodyLayer ?: throw UninitializedPropertyAccessException()

    private var currentBody: List<Point> = emptyList()
    private var lastLocation: CoordinateF? = null

    /**
     * Only `reset` empties this list; every other path appends.
     */
    private var mlPositions = mutableListOf<Point>()

    private val options
        get() = mapRepository.options

    private val converter
        get() = mapRepository.mapData.converter

    fun updateStyle() {
        val style = mapRepository.style
        initSources()

        style.addSource(bodySource)
        style.addLayer(bodyLayer)
        setPathStyle(options.pathStyle.body, bodyLayer)
        setShowing(false)
    }

    fun reset() {
        mlPositions = mutableListOf()
    }

    fun hideMLPositions() {
        setShowing(false)
    }

    fun showMLPositions() {
        setShowing(true)
    }

    fun updateLocation(newLocation: CoordinateF) {
        // Only the immediately previous location is compared, so a point seen earlier but not last
        // is appended again.
        if (newLocation == lastLocation) return
        lastLocation = newLocation

        // Meters go to pixels first, then pixels to a `Point`, both through the repository's
        // current converter.
        val newLocationInPixels = newLocation.fromMeterToPixel(converter)
        val newLocationPoint = newLocationInPixels.fromPixelsToPoint(converter)
        updateLocation(newLocationPoint)
    }

    private fun updateLocation(currentLocation: Point) {
        mlPositions.add(currentLocation)

        // This shares the same list object rather than copying it, so after `reset` the drawn path
        // stays on the old list until the next update.
        currentBody = mlPositions
        // A point added while hidden is still kept, but `showMLPositions` does not redraw, so it
        // appears only once another location arrives.
        if (mapRepository.mapViewActive && bodyLayer.visibility == Visibility.VISIBLE) {
            drawPath()
        }
    }

    private fun drawPath() {
        val feature: Feature = Feature.fromGeometry(LineString.fromLngLats(currentBody))
        bodySource.feature(feature)
    }

    private fun setPathStyle(
        lineStyle: MapOptions.LineStyle,
        lineLayer: LineLayer
    ) {
        lineLayer.lineCap(lineStyle.lineCap.toMapboxLineCap())
        lineLayer.lineJoin(lineStyle.lineJoin.toMapboxLineJoin())
        lineLayer.lineColor(Color.RED)
        lineLayer.lineDasharray(listOf(lineStyle.lineDashLength, lineStyle.lineDashGap))
        // The layer starts hidden here; `updateStyle` also posts a hide afterwards.
        lineLayer.visibility(Visibility.NONE)
        lineLayer.lineWidth(
            Expression.interpolate {
                exponential { literal(2) }
                zoom()
                stop {
                    literal(0.0)
                    literal(lineStyle.lineWidth)
                }
                stop {
                    literal(7.5)
                    literal(lineStyle.lineWidth)
                }
                stop {
                    literal(10.0)
                    literal(lineStyle.lineWidth * 5)
                }
            })
    }

    private fun initSources() {
        // Each call creates a new source and layer and drops the references to the previous ones.
        mBodySource = GeoJsonSource
            .Builder(SOURCE_ID_BODY)
            .lineMetrics(true)
            .build()

        mBodyLayer = LineLayer(
            LAYER_ID_BODY,
            SOURCE_ID_BODY
        )
    }

    private fun setShowing(
        active: Boolean
    ) {
        // The change is posted to the main thread, so callers on any thread can toggle visibility.
        appExecutors.mainThread().execute {
            bodyLayer.visibility(active)
        }
    }
}
