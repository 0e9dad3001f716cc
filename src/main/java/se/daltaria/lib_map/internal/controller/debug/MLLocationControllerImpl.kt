/*
 * Draws a debug overlay of positions on a Mapbox map. Each new location passed to updateLocation
 * is appended to a list. While the map view is active and the overlay is visible, the latest point
 * goes into one GeoJSON source and all collected points go into another as a MultiPoint.
 * updateStyle must run first: it builds the lateinit sources and circle layers, adds them to the
 * repository's style and hides them, and updateLocation reads mLineLayer. Visibility changes are
 * run through appExecutors' main-thread executor.
 */
package se.daltaria.lib_map.internal.controller.debug

import android.content.Context
import android.graphics.Color
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.clear
import se.daltaria.lib_map.internal.extensions.toMapboxLineCap
import se.daltaria.lib_map.internal.extensions.toMapboxLineJoin
import se.daltaria.lib_map.internal.extensions.visibility
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import kotlin.math.cos

class MLLocationControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) {
         companion object {
        private const val TAG : String = "MLLocationControllerImpl"

        private const val SOURCE_ID_LINE = "ml-source-line"
        const val LAYER_ID_LINE = "ml-layer-line"

             private const val SOURCE_ID_ML_LOCATION = "ml-source-location"
             const val LAYER_ID_ML_LOCATION = "ml-layer-location"

    }

    /**
     * These are getters, so each read fetches the current value from mapRepository again.
     */
    private val options get() = mapRepository.options
    private val converter get() = mapRepository.mapData.converter

    private var currentLocation: Point? = null

    private lateinit var mLineSource: GeoJsonSource
    private lateinit var mLocationSource: GeoJsonSource

    private lateinit var mLineLayer: CircleLayer
    private lateinit var mLocationLayer: CircleLayer

    /**
     * updateLocation assigns the same list object as mlPositions here, so later additions to
     * mlPositions also show up through currentBody.
     */
    private var currentBody : List<Point> = emptyList()

    private var mlPositions : MutableList<Point> = mutableListOf()

    private fun calculateAccuracy(precision : Float) : Float {

        return converter.convertFromMetersToMapMeters(precision.toDouble()).toFloat()
    }

    private fun initSources() {

        mLineSource = GeoJsonSource.Builder(SOURCE_ID_LINE).lineMetrics(true).build()
        mLocationSource = GeoJsonSource.Builder(SOURCE_ID_ML_LOCATION).lineMetrics(true).build()

        // The radius is interpolated on zoom with base 2, from 0.6 at zoom 0 to 3.0 at zoom 1, and
        // stays at 3.0 for higher zooms.
        mLineLayer = CircleLayer(LAYER_ID_LINE, SOURCE_ID_LINE).apply {
            circleOpacity(1.0)
            circleColor("#FF0000")
            circleRadius(interpolate {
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
            })
        }

        // Base-2 interpolation from 0 at zoom 0 to 444400 at zoom 22 keeps the circle tiny at low
        // zoom, with most of its growth in the last few zoom levels.
        mLocationLayer = CircleLayer(LAYER_ID_ML_LOCATION, SOURCE_ID_ML_LOCATION).apply {
            circleOpacity(0.5)
            circleColor("#33B0FF")
            circleRadius(Expression.interpolate {
                exponential { literal(2) }
                zoom()
                stop {
                    literal(0.0)
                    literal(0.0)
                }
                stop {
                    literal(22.0)
                    literal(444400.0)
                }
            })
        }
    }

    private fun metersToPixelsAtMaxZoom(radiusInMeters: Double, latitude: Double = -0.9): Double {

        return radiusInMeters * 1.645f / 0.075 / cos(latitude * Math.PI / 180)
    }

    fun updateStyle() {
        val style = mapRepository.style
        // New source and layer objects are built on every call, so the fields always refer to
        // those added to the current style.
        initSources()
        style.addSource(mLineSource)
        style.addSource(mLocationSource)
        style.addLayer(mLineLayer)
        style.addLayer(mLocationLayer)
        // New layers start hidden; showMLPositions has to be called before anything is seen.
        setShowing(false)
    }

    fun reset() {
        // currentBody keeps pointing at the old list until the next non-null location arrives, so
        // the drawn points do not disappear on reset alone.
        mlPositions = mutableListOf()
    }

    fun hideMLPositions() {
        setShowing(false)
    }

    fun showMLPositions() {
        setShowing(true)
    }

    fun updateLocation(location: Point?) {

        // A repeat of the previous location, or null after null, is ignored; a point equal to an
        // older, non-consecutive one is still appended.
        if (location == currentLocation) {
            return
        }

        currentLocation = location
        // A null location clears currentLocation but leaves the collected points in place.
        location?.also {

            // add to ml list
            mlPositions.add(it)
            currentBody = mlPositions
        }

        // Points keep accumulating while hidden; showing the layers does not redraw, so they
        // appear on the next location update.
        if(mapRepository.mapViewActive && mLineLayer.visibility == Visibility.VISIBLE) {
            updateSources()
        }
    }

    private fun updateSources() {
        currentLocation?.also { location ->

            val locationFeature = Feature.fromGeometry(location)
            when (mLocationSource.feature(locationFeature)) {
                null -> mLocationSource.clear()
                else -> {}
            }
        } ?: run {
            // Without a current location only the single-point source is emptied; the collected
            // points are still drawn below.
            mLocationSource.clear()
        }

        // Draw all collected ML positions
        val multiPoint = MultiPoint.fromLngLats(currentBody)
        val feature = Feature.fromGeometry(multiPoint)
        mLineSource.feature(feature)
    }

    private fun setPathStyle(lineStyle: MapOptions.LineStyle, lineLayer: LineLayer) {

        lineLayer.lineCap(lineStyle.lineCap.toMapboxLineCap())
        lineLayer.lineJoin(lineStyle.lineJoin.toMapboxLineJoin())
        lineLayer.lineColor(Color.RED)
        lineLayer.lineDasharray(listOf(lineStyle.lineDashLength, lineStyle.lineDashGap))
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
            }
        )
    }

    private fun setShowing(active: Boolean) {

        // Both layers are switched together, which is why updateLocation only checks mLineLayer's
        // visibility.
        appExecutors.mainThread().execute {
            mLineLayer.visibility(active)
            mLocationLayer.visibility(active)
        }
    }
}
