/*
 * Runs one speed-calibration measurement on a Mapbox map: a start point, a live end point that
 * follows the camera, and a final stop point, joined by evenly spaced dots. The coordinates live
 * in the repository's shared mapSpeedCalibrationState flow. GeoJSON features built from that state
 * feed one circle layer, while text-box labels go through an optional WorldMarkerControllerImpl.
 * The expected order is updateStyle once a style is loaded, then setStartLocation, repeated
 * onCameraUpdate calls while active, then setStopLocation, with reset clearing the session at any
 * time.
 */
package se.daltaria.lib_map.internal.controller.speedcorrection

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.turf.TurfConversion
import kotlinx.coroutines.flow.update
import se.daltaria.lib_map.R
import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.toCoordinateD
import se.daltaria.lib_map.internal.extensions.toCoordinateF
import se.daltaria.lib_map.internal.extensions.toLngLat
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.extensions.visibility
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.controller.galdebex.MapSpeedCalibrationListener
import se.daltaria.lib_map.pub.model.mapmarks.BaseTextBoxMapMark
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.LngLat
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal class SpeedCalibrationControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository,
) {

    /**
     * Every marker call goes through ?., so until setMarkerController runs no Start/Stop labels
     * appear, but the state and the circle layer still update.
     */
    private var markerController: WorldMarkerControllerImpl? = null

    /**
     * Delegates to the repository's state flow, so reads and update calls change state shared
     * outside this class (visibility, start, stop and intermediate points).
     */
    private val speedCorrectionState by mapRepository::mapSpeedCalibrationState

    /**
     * True only between setStartLocation and setStopLocation or reset; onCameraUpdate does nothing
     * while it is false.
     */
    private var isActive = false
    /**
     * The latest camera position, drawn as the end point until a stop coordinate exists.
     */
    private var currentCameraPoint: Point? = null

    /**
     * Spacing in meters between dots; setStartLocation overwrites it (default 3.0) before
     * onCameraUpdate can use it.
     */
    private var dottedLineSpacing = 5.0
    /**
     * Minimum start-to-camera distance in meters that counts as acceptable.
     */
    private var acceptableDistance = 50.0

    private var listener: MapSpeedCalibrationListener? = null

    /**
     * Null before setStartLocation and after reset.
     */
    public fun getStartLocation(): LngLat? {
        return mapRepository.mapSpeedCalibrationState.value.startCoordinate?.toLngLat()
    }

    /**
     * Null until setStopLocation has run.
     */
    public fun getStopLocation(): LngLat? {
        return mapRepository.mapSpeedCalibrationState.value.stopCoordinate?.toLngLat()
    }

    /**
     * DATA SOURCES
     */

    private var _pointsSource: GeoJsonSource? = null
    private val pointsSource get() = _pointsSource ?: throw UninitializedPropertyAccessException()

    /**
     * VISUALS
     */

    private var _pointsLayer: CircleLayer? = null
    private val pointsLayer get() = _pointsLayer ?: throw UninitializedPropertyAccessException()

    /**
     * Builds the source and layer at construction so the throwing getters above are always
     * satisfied; they join the map only in updateStyle.
     */
    init {
        initSources()
    }

    private fun initSources() {
        _pointsSource = GeoJsonSource
            .Builder(SOURCE_ID_SPEED_CORRECTION_POINTS)
            .build()

        _pointsLayer = CircleLayer(
            layerId = LAYER_ID_SPEED_CORRECTION_POINTS,
            sourceId = SOURCE_ID_SPEED_CORRECTION_POINTS,
        ).apply {
            circleOpacity(
                Expression.switchCase {
                    // getPointFeatures sets this property only on intermediate dots, so start and
                    // end features fall into the second branch.
                    has(PROP_IS_INTERMEDIATE_POINT)
                    literal(1.0)  // Full opacity for intermediate points
                    literal(1.0)  // Full opacity for start/stop markers
                }
            )

            circleColor(
                Expression.switchCase {
                    has(PROP_IS_INTERMEDIATE_POINT)
                    literal("#FF00FF")  // Magenta for intermediate points
                    literal("#FF00FF")  // Magenta for start/stop markers
                }
            )

            // Exponential base 2 over zoom 0 to 22 keeps the radius near its zoom-0 value for most
            // zooms: dots are about 3 px at zoom 11 and only reach 2.5 px around zoom 21, while
            // start/end circles shrink from 6 to 4 px.
            circleRadius(
                Expression.interpolate {
                    exponential { literal(2) }
                    zoom()

                    stop {
                        literal(0.0)
                        switchCase {
                            has(PROP_IS_INTERMEDIATE_POINT)
                            literal(3.0)  // Smaller radius for intermediate points
                            literal(6.0)  // Larger radius for markers
                        }
                    }

                    stop {
                        literal(22.0)
                        switchCase {
                            has(PROP_IS_INTERMEDIATE_POINT)
                            literal(2.0)  // Smaller radius for intermediate points
                            literal(4.0)  // Larger radius for markers
                        }
                    }
                }
            )
        }
    }

    /**
     * Adds the source and layer to the current style below the layer with id dividerLayer, then
     * replays the stored state and visibility so the restored layer matches it.
     */
    fun updateStyle() {
        mapRepository.style.addSource(pointsSource)
        mapRepository.style.addLayerBelow(pointsLayer, "dividerLayer")

        val state = mapRepository.mapSpeedCalibrationState.value

        updateSources()
        setShowing(state.isVisible)
    }

    fun setMarkerController(worldMarkerControllerImpl: WorldMarkerControllerImpl) {
        this.markerController = worldMarkerControllerImpl
    }

    fun setStartLocation(
        lngLat: LngLat,
        dottedLineSpacing: Double = 3.0,
        acceptableDistance: Double = 50.0,
        listener: MapSpeedCalibrationListener? = null,
    ) {
        // Must come before the assignments below, because reset also nulls the listener and would
        // drop the new one.
        this.reset()

        this.listener = listener
        this.dottedLineSpacing = dottedLineSpacing
        this.acceptableDistance = acceptableDistance
        speedCorrectionState.update {
            it.copy(
                isVisible = true,
                startCoordinate = lngLat.toPoint()
            )
        }

        markerController?.addMark(
            BaseTextBoxMapMark<Any>(
                id = MARKER_START_ID,
                position = lngLat.toCoordinateF(),
                highPrecisionPosition = lngLat.toCoordinateD(),
                text = "Start"
            )
        )

        isActive = true
        setShowing(true)

        // currentCameraPoint was just cleared by reset, so at this point only the start feature is
        // drawn.
        updateSources()
    }

    /**
     * Example: with spacing 3 and a camera point 20 m from start, 20/3 truncates to 6, giving five
     * dots at fractions 1/6 to 5/6, about 3.33 m apart; 20 < 50 so the label uses the unacceptable
     * colour.
     */
    fun onCameraUpdate(point: Point) {
        if (!isActive) return

        // Stored so getPointFeatures can draw the moving end circle.
        currentCameraPoint = point

        val startCoordinate = speedCorrectionState.value.startCoordinate
        // Without a start coordinate, only the sources are refreshed and no label or listener call
        // happens.
        if (startCoordinate != null) {
            val intermediatePoints = generateFlatIntermediatePoints(
                startCoordinate,
                point,
                dottedLineSpacing
            )

            speedCorrectionState.update {
                it.copy(

                    intermediatePoints = intermediatePoints
                )
            }

            val distance = flatDistanceMeters(startCoordinate, point)
            // Inclusive: exactly 50.0 m with the default threshold counts as acceptable.
            val isAcceptable = distance >= acceptableDistance

            // Uses the same id as the final Stop label; the distance is formatted with one decimal
            // in the default locale, so 12.345 shows as 12.3m.
            markerController?.addMark(
                BaseTextBoxMapMark<Any>(
                    id = MARKER_STOP_ID,
                    position = point.toCoordinateF(),
                    highPrecisionPosition = point.toCoordinateD(),
                    text = distance.let { "%.1f".format(it) } + "m",
                    boxBackgroundColor = if (isAcceptable) {
                        context.resources.getColor(R.color.tt2GaldeBexAcceptableColor, null)
                    } else {
                        context.resources.getColor(R.color.tt2GaldeBexUnacceptableColor, null)
                    },
                    boxTextColor = context.resources.getColor(R.color.tt2GaldeBexAcceptableTextColor, null),
                    boxTextBackgroundColor = if (isAcceptable) {
                        context.resources.getColor(R.color.tt2GaldeBexAcceptableColor, null)
                    } else {
                        context.resources.getColor(R.color.tt2GaldeBexUnacceptableColor, null)
                    },
                )
            )

            // Called on every accepted camera update, not only when acceptability changes.
            listener?.onSpeedCalibrationDistance(distance, isAcceptable)
        }

        updateSources()
    }

    /**
     * Tracking stops here; the dots keep the positions from the last camera update and are not
     * recomputed toward this stop point.
     */
    fun setStopLocation(lngLat: LngLat) {
        isActive = false

        speedCorrectionState.update {
            it.copy(
                stopCoordinate = lngLat.toPoint()
            )
        }


        markerController?.addMark(
            BaseTextBoxMapMark<Any>(
                id = MARKER_STOP_ID,
                position = lngLat.toCoordinateF(),
                highPrecisionPosition = lngLat.toCoordinateD(),
                text = "Stop"
            )
        )

        // The stop coordinate now takes precedence over currentCameraPoint as the drawn end point.
        updateSources()
    }

    /**
     * Clears the coordinates, dots, labels, camera point and listener, then hides the layer.
     */
    fun reset() {
        isActive = false
        TT2Log.d("SpeedCorrectionControllerImpl reset")

        speedCorrectionState.update {
            it.copy(
                isVisible = false,
                startCoordinate = null,
                stopCoordinate = null,
                intermediatePoints = emptyList()  // Clear intermediate points on reset
            )
        }

        markerController?.removeMark(MARKER_START_ID)
        markerController?.removeMark(MARKER_STOP_ID)
        currentCameraPoint = null
        listener = null

        updateSources()
        setShowing(false)
    }

    private fun updateSources() {
        // Skipped while the map view is inactive; updateStyle replays the stored state later.
        if (!mapRepository.mapViewActive) return

        updatePointsSource()
    }

    private fun updatePointsSource() {
        val features = getPointFeatures()
        pointsSource.featureCollection(FeatureCollection.fromFeatures(features))
    }

    /**
     * Dots come first, then start, then stop or else the camera point, with nulls dropped; before
     * any start only the dots, if any, remain.
     */
    private fun getPointFeatures(): List<Feature> {

        // Add intermediate points feature if we have them
        val intermediateFeatures = speedCorrectionState.value.intermediatePoints.map { point ->
            Feature.fromGeometry(point).apply {
                addBooleanProperty(PROP_IS_INTERMEDIATE_POINT, true)
            }
        }

        return intermediateFeatures +
                listOf(
                    speedCorrectionState.value.startCoordinate,
                    speedCorrectionState.value.stopCoordinate ?: currentCameraPoint
                ).filterNotNull().map { it -> Feature.fromGeometry(it) }
    }

    /**
     * Only the visibility flag and the layer change; coordinates and marker labels are left as
     * they are.
     */
    fun hide() {
        speedCorrectionState.update { it.copy(isVisible = false) }

        setShowing(false)
    }

    fun show() {
        speedCorrectionState.update { it.copy(isVisible = true) }

        setShowing(true)
    }

    private fun setShowing(showing: Boolean) {
        // Posted to the main thread, so the visibility change lands after this method returns.
        appExecutors.mainThread().execute {
            pointsLayer.visibility(showing)
        }
    }

    /**
     * Rotates point around anchor by degrees in the x/y plane, counter-clockwise for positive
     * angles: anchor (0,0), point (1,0) and 90 give roughly (0,1).
     */
    private fun rotate(anchor: CoordinateD, point: CoordinateD, degrees: Double): CoordinateD {
        return CoordinateD(
            x = cos(TurfConversion.degreesToRadians(degrees)) * (point.x - anchor.x) - sin(
                TurfConversion.degreesToRadians(degrees)
            ) * (point.y - anchor.y) + anchor.x,
            y = cos(TurfConversion.degreesToRadians(degrees)) * (point.y - anchor.y) + sin(
                TurfConversion.degreesToRadians(degrees)
            ) * (point.x - anchor.x) + anchor.y
        )
    }

    /**
     * Uses a flat projection around the mean latitude, then interpolates linearly in degrees;
     * endpoints are excluded, so floor(distance/interval) segments give one fewer dot, and under
     * two intervals give none.
     */
    private fun generateFlatIntermediatePoints(
        start: Point,
        end: Point,
        intervalMeters: Double
    ): List<Point> {
        val points = mutableListOf<Point>()

        // Calculate the flat distance
        val metersPerDegreeLat = CoordinateConverter.REAL_METERS_PER_LATITUDE // Approximate meters per degree of latitude
        // A longitude degree shrinks by the cosine of the mean latitude: at 60° it counts half as
        // many meters as a latitude degree.
        val metersPerDegreeLng = CoordinateConverter.REAL_METERS_PER_LATITUDE * cos(Math.toRadians((start.latitude() + end.latitude()) / 2.0))

        // Convert to a flat coordinate system
        val dx = (end.longitude() - start.longitude()) * metersPerDegreeLng
        val dy = (end.latitude() - start.latitude()) * metersPerDegreeLat

        // Calculate total distance
        val distance = sqrt(dx * dx + dy * dy)

        // Calculate number of points
        val numPoints = (distance / intervalMeters).toInt()

        // Generate intermediate points
        for (i in 1 until numPoints) {
            // Evenly spaced fractions strictly between 0 and 1.
            val fraction = i.toDouble() / numPoints

            // Interpolate in the flat coordinate system
            val lat = start.latitude() + (end.latitude() - start.latitude()) * fraction
            val lng = start.longitude() + (end.longitude() - start.longitude()) * fraction

            points.add(Point.fromLngLat(lng, lat))
        }

        return points
    }

    /**
     * Same flat projection as generateFlatIntermediatePoints, so the shown distance agrees with
     * the dot spacing; a purely north-south offset reduces to the latitude difference times
     * REAL_METERS_PER_LATITUDE.
     */
    private fun flatDistanceMeters(start: Point, end: Point): Double {
        val metersPerDegreeLat = CoordinateConverter.REAL_METERS_PER_LATITUDE
        val metersPerDegreeLng = CoordinateConverter.REAL_METERS_PER_LATITUDE * cos(Math.toRadians((start.latitude() + end.latitude()) / 2.0))

        val dLng = (end.longitude() - start.longitude()) * metersPerDegreeLng
        val dLat = (end.latitude() - start.latitude()) * metersPerDegreeLat

        return sqrt(dLng * dLng + dLat * dLat)
    }

    companion object {
        private const val TAG = "SpeedCorrectionControllerImpl"

        private const val SOURCE_ID_SPEED_CORRECTION_POINTS = "speed-correction-points-source"
        const val LAYER_ID_SPEED_CORRECTION_POINTS = "speed-correction-points-layer"

        private const val MARKER_START_ID = "speed-start-location"
        private const val MARKER_STOP_ID = "speed-stop-location"
        /**
         * Boolean feature property that marks dots apart from start/end points in the layer
         * expressions.
         */
        private const val PROP_IS_INTERMEDIATE_POINT = "is-intermediate-point"
    }
}
