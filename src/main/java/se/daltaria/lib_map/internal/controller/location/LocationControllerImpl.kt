/*
 * Feeds app-supplied positions, accuracies and headings into the Mapbox location component by
 * acting as its LocationProvider. initLocationComponent hands this instance to the map's location
 * plugin and restores visibility and source from mapRepository.mapLocationState, and the plugin
 * then gives back a LocationConsumer through registerLocationConsumer. The two updateUserLocation
 * overloads and updateUserDirection push points, accuracy radii and bearings to that consumer, and
 * do nothing but update local fields while no consumer is held. Visibility and source are written
 * to the shared state on every assignment, and a real change of either rebuilds the puck and
 * accuracy-ring settings.
 */
package se.daltaria.lib_map.internal.controller.location

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.locationcomponent.location
import javax.inject.Inject
import kotlin.math.sign
import kotlinx.coroutines.flow.update
import se.daltaria.lib_map.R
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.fromPixelsToPoint
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

/**
 * Implements both the internal controller contract and Mapbox's LocationProvider, so one instance
 * both receives app updates and holds the consumer Mapbox hands it.
 */
class LocationControllerImpl @Inject constructor(

    val context: Context,
    val mapRepository: MapRepository

) : InternalLocationController, LocationProvider {

    /**
     * The shared state is written before the equality check, so the repository mirrors every
     * assignment, but the map settings are rebuilt only when the value really changes.
     */
    override var userMarkVisibility: LocationController.UserMarkVisibility = LocationController.UserMarkVisibility.NONE
        set(value) {
            mapRepository.mapLocationState.update {
                it.copy(
                    userMarkVisibility = value
                )
            }
            if (field == value) return
            field = value
            // updateUserMarkVisibility reads the backing field, so the field must be assigned
            // before this call.
            updateUserMarkVisibility()
        }

    private var locationSource: LngLat.Source = LngLat.Source.UNDEFINED

    /**
     * Same pattern as userMarkVisibility: the state is always mirrored, and a real change rebuilds
     * settings because the ring colour and puck icon depend on the source.
     */
    private fun setLocationSource(value: LngLat.Source) {
        mapRepository.mapLocationState.update {
            it.copy(
                locationSource = value
            )
        }
        if (locationSource == value) return
        locationSource = value
        updateUserMarkVisibility()
    }

    /**
     * Starts at 0.1, is overwritten with the raw precision on each new coordinate, and then with
     * the sized value once a map point can be built.
     */
    private var mAccuracy = 0.1f
    private var mPosition: Point? = null
    private var mHeading = 0.0
    private var directionOffset = 0.0

    /**
     * Last raw inputs, compared by equality so that repeated identical values are dropped before
     * any conversion work.
     */
    private var lastRawLocation: CoordinateF? = null
    private var lastRawDirection = 0.0

    private var locationConsumer: LocationConsumer? = null

    /**
     * These getters read from the repository on every access, so they follow whatever map view,
     * converter and options it currently holds.
     */
    private val mapBoxMapView: MapView get() = mapRepository.mapBoxMapView
    private val converter: CoordinateConverter get() = mapRepository.mapData.converter
    private val options: MapOptions get() = mapRepository.options

    // MARK: Interface access related parameters
    override val heading: Double get() = mHeading
    override val position: Point? get() = mPosition

    /**
     * Only the CoordinateF overload of updateUserLocation sets the position; the LngLat overload
     * leaves it untouched.
     */
    override val hasPosition: Boolean get() = position != null

    // MARK: Initialization related calls
    override fun initLocationComponent(directionOffset: Double) {
        // Stored before registration so later direction updates use it; assigning visibility and
        // source afterwards rebuilds settings only if the stored values differ from the local NONE
        // and UNDEFINED defaults.
        this.directionOffset = directionOffset
        mapBoxMapView.location.setLocationProvider(this)
        // Init local cache
        mapRepository.mapLocationState.value.let {
            userMarkVisibility = it.userMarkVisibility
            setLocationSource(it.locationSource)
        }
    }

    // MARK: Interface use-case related calls
    override fun updateUserLocation(newLocation: CoordinateF?, precision: Float, isTrusted: Boolean, status: NavBundle.Status) {
        if (mapRepository.mapViewActive.not()) return
        // A repeat of the last coordinate, null included, returns here, so a changed precision
        // with the same coordinate is ignored.
        if (lastRawLocation == newLocation) return
        lastRawLocation = newLocation
        mAccuracy = precision
        val point = newLocation?.let {
            val coordinate = it.fromMeterToPixel(converter)
            coordinate?.let {
                it.fromPixelsToPoint(converter)?.also { point ->
                    fun handleAccuracySizing(): Float {
                        // Example: a precision of 2.0 gives 2.0 × 1.645 = 3.29 before the limits
                        // are applied.
                        val adjustedAccuracy = (precision * ACCURACY_CONSTANT)
                        // OUT_OF_BOUNDS always uses the untrusted limits; CONFIDENT and UNCERTAIN
                        // choose the trusted or untrusted limits from isTrusted.
                        return when (status) {
                            NavBundle.Status.CONFIDENT,
                            NavBundle.Status.UNCERTAIN -> {
                                when (isTrusted) {
                                    true -> {
                                        LocationControllerBusiness().getSizedCappedAccuracyValue(
                                            minAccuracy = options.userMark.minTrustedLocationAccuracyLevel,
                                            maxAccuracy = options.userMark.maxTrustedLocationAccuracyLevel,
                                            meterAccuracy = adjustedAccuracy
                                        )
                                    }

                                    else -> {
                                        LocationControllerBusiness().getSizedCappedAccuracyValue(
                                            minAccuracy = options.userMark.minUnTrustedLocationAccuracyLevel,
                                            maxAccuracy = options.userMark.maxUnTrustedLocationAccuracyLevel,
                                            meterAccuracy = adjustedAccuracy
                                        )
                                    }
                                }
                            }

                            NavBundle.Status.OUT_OF_BOUNDS -> {
                                LocationControllerBusiness().getSizedCappedAccuracyValue(
                                    minAccuracy = options.userMark.minUnTrustedLocationAccuracyLevel,
                                    maxAccuracy = options.userMark.maxUnTrustedLocationAccuracyLevel,
                                    meterAccuracy = adjustedAccuracy
                                )
                            }
                        }
                    }
                    // Handle accuracy
                    mAccuracy = handleAccuracySizing()
                    // The repository keeps the sized value in meters, before the conversion to map
                    // units used for the ring radius.
                    mapRepository.currentMeterAccuracy = mAccuracy
                    // Map location updated, now also map accuracy
                    val mapAccuracy = calculateAccuracy(precision = mAccuracy)
                    locationConsumer?.onLocationUpdated(point)
                    locationConsumer?.onHorizontalAccuracyRadiusUpdated(mapAccuracy.toDouble())
                }
            }
        }

        // Assigned even when null, so a null or unconvertible input makes hasPosition false.
        mPosition = point
    }

    /**
     * Scales the meter value through the current converter into the map's own meter units.
     */
    private fun calculateAccuracy(precision: Float): Float {
        return (converter.convertFromMetersToMapMeters(input = precision.toDouble())).toFloat()
    }

    /**
     * Records the displayed LngLat and its source but leaves the position, the raw-location cache
     * and the accuracy fields alone; the stored LngLat also seeds any consumer that registers
     * later.
     */
    override fun updateUserLocation(newLocation: LngLat?) {
        if (mapRepository.mapViewActive.not()) return
        newLocation?.let { lnglat ->
            mapRepository.currentDisplayedLngLat = lnglat
            setLocationSource(lnglat.source)
            // Example for the radius below: a missing accuracy gives 3.5 × 1.645 = 5.7575, which
            // is passed on without going through the converter.
            locationConsumer?.onLocationUpdated(lnglat.toPoint())

            // For now default to a value within a normal range (when outside on intended site) to be displayed if accuracy value is missing.
            val accuracy = lnglat.accuracy ?: 3.5

            // Accuracy is multiplied by a confidence value.
            locationConsumer?.onHorizontalAccuracyRadiusUpdated(accuracy * ACCURACY_CONSTANT)
        }
    }

    /**
     * Only stored; the new offset takes effect on the next updateUserDirection call with a
     * different raw direction, and no bearing is re-sent now.
     */
    override fun updateDirectionOffset(directionOffset: Double) {
        this.directionOffset = directionOffset
    }

    /**
     * Example: an offset of 10 and a direction of 20 give 30, then 90 − 30 = 60; a total of 200
     * gives −110, which modIt wraps to 250.
     */
    override fun updateUserDirection(newDirection: Double) {
        if (lastRawDirection == newDirection) return
        lastRawDirection = newDirection
        val direction = (directionOffset + newDirection)
        mHeading = vpsToMapboxAngle(direction = direction).modIt()
        locationConsumer?.onBearingUpdated(mHeading)
    }

    // MARK: Internal business logic
    private fun Double.modIt() = (this % 360.0).let {
        if ((it != 0.0) && (sign(it) != sign(360.0)))
            it + 360.0
        else
            it
    }

    /**
     * Works out to 90 − direction: 0 maps to 90, 90 maps to 0 and 180 maps to −90 before wrapping.
     */
    private fun vpsToMapboxAngle(direction: Double): Double {
        // Converts the direction into the bearing angle used by the map puck.
        return -(-90.0 + direction)
    }

    override fun reset() {}

    /**
     * Holds only one consumer, and a new registration replaces the previous one. The last
     * displayed location and bearing kept in the repository are replayed so that the puck appears
     * at once.
     */
    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        this.locationConsumer = locationConsumer
        // Override the default puck animation timings.
        this.locationConsumer?.onPuckBearingAnimatorDefaultOptionsUpdated { duration = 200L }
        this.locationConsumer?.onPuckLocationAnimatorDefaultOptionsUpdated { duration = 500L }
        mapRepository.currentDisplayedLngLat?.let { location ->
            this.locationConsumer?.onLocationUpdated(location.toPoint())
        }
        mapRepository.currentDisplayedBearing?.let { bearing ->
            this.locationConsumer?.onBearingUpdated(bearing)
        }
    }

    /**
     * The argument is not compared; any call clears the held consumer, and later updates reach
     * nothing until another registration.
     */
    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        this.locationConsumer = null
    }

    /**
     * Rebuilds all location-plugin settings from the current visibility and source. NONE turns the
     * component off, RADIUS shows only the ring with heading bearing, and VISIBLE adds a
     * source-specific icon.
     */
    private fun updateUserMarkVisibility() {
        TT2Log.d("$TAG, updateUserMarkVisibility: $this")
        mapBoxMapView.location.updateSettings {
            when (userMarkVisibility) {
                LocationController.UserMarkVisibility.NONE -> {
                    enabled = false
                    showAccuracyRing = false
                }

                LocationController.UserMarkVisibility.RADIUS -> {
                    enabled = true
                    locationPuck = LocationPuck2D() // Empty puck
                    showAccuracyRing = true
                    accuracyRingBorderColor = options.userMark.accuracyRingBorderColor
                    accuracyRingColor = when (locationSource) {
                        LngLat.Source.ALL_AVAILABLE_CONSTELLATIONS -> context.getColor(R.color.tt2ColorGNSSLocationSourceAllAccuracyRingColor)
                        LngLat.Source.ANDROID_INTERNAL -> context.getColor(R.color.tt2ColorGNSSLocationSourceAndroidInternalAccuracyRingColor)
                        LngLat.Source.BEIDOU -> context.getColor(R.color.tt2ColorGNSSLocationSourceBeidouAccuracyRingColor)
                        LngLat.Source.COMBINATION_OF_CONSTELLATIONS -> context.getColor(R.color.tt2ColorGNSSLocationSourceCombinationAccuracyRingColor)
                        LngLat.Source.GALILEO -> context.getColor(R.color.tt2ColorGNSSLocationSourceGalileoAccuracyRingColor)
                        LngLat.Source.GLONASS -> context.getColor(R.color.tt2ColorGNSSLocationSourceGlonassAccuracyRingColor)
                        LngLat.Source.GPS -> context.getColor(R.color.tt2ColorGNSSLocationSourceGPSAccuracyRingColor)
                        LngLat.Source.TT2_FUSION -> context.getColor(R.color.tt2ColorGNSSLocationSourceFusionAccuracyRingColor)
                        LngLat.Source.TT2_INS -> context.getColor(R.color.tt2ColorLocationSourceTT2INSAccuracyRingColor)
                        // An undefined source falls back to the colour from the configured active
                        // ring style instead of a colour resource.
                        LngLat.Source.UNDEFINED -> options.userMark.activeAccuracyRingStyle.color
                    }
                    puckBearing = PuckBearing.HEADING
                    puckBearingEnabled = true
                }

                LocationController.UserMarkVisibility.VISIBLE -> {
                    enabled = true
                    locationPuck = createMapboxLocationPuck2D(source = locationSource)
                    puckBearing = PuckBearing.HEADING
                    puckBearingEnabled = true
                    showAccuracyRing = true
                    accuracyRingBorderColor = options.userMark.accuracyRingBorderColor
                    accuracyRingColor = when (locationSource) {
                        LngLat.Source.ALL_AVAILABLE_CONSTELLATIONS -> context.getColor(R.color.tt2ColorGNSSLocationSourceAllAccuracyRingColor)
                        LngLat.Source.ANDROID_INTERNAL -> context.getColor(R.color.tt2ColorGNSSLocationSourceAndroidInternalAccuracyRingColor)
                        LngLat.Source.BEIDOU -> context.getColor(R.color.tt2ColorGNSSLocationSourceBeidouAccuracyRingColor)
                        LngLat.Source.COMBINATION_OF_CONSTELLATIONS -> context.getColor(R.color.tt2ColorGNSSLocationSourceCombinationAccuracyRingColor)
                        LngLat.Source.GALILEO -> context.getColor(R.color.tt2ColorGNSSLocationSourceGalileoAccuracyRingColor)
                        LngLat.Source.GLONASS -> context.getColor(R.color.tt2ColorGNSSLocationSourceGlonassAccuracyRingColor)
                        LngLat.Source.GPS -> context.getColor(R.color.tt2ColorGNSSLocationSourceGPSAccuracyRingColor)
                        LngLat.Source.TT2_FUSION -> context.getColor(R.color.tt2ColorGNSSLocationSourceFusionAccuracyRingColor)
                        LngLat.Source.TT2_INS -> context.getColor(R.color.tt2ColorLocationSourceTT2INSAccuracyRingColor)
                        LngLat.Source.UNDEFINED -> options.userMark.activeAccuracyRingStyle.color
                    }
                }
            }
        }
    }

    /**
     * Chooses the top icon by source; the bearing stroke and shadow images are the same for every
     * source.
     */
    private fun createMapboxLocationPuck2D(source: LngLat.Source): LocationPuck2D {
        val iconRes: Int = when (source) {
            LngLat.Source.ALL_AVAILABLE_CONSTELLATIONS -> R.drawable.ic_tt2_all_user_icon
            LngLat.Source.ANDROID_INTERNAL -> R.drawable.ic_tt2_android_internal_user_icon
            LngLat.Source.BEIDOU -> R.drawable.ic_tt2_beidou_user_icon
            LngLat.Source.COMBINATION_OF_CONSTELLATIONS -> R.drawable.ic_tt2_combination_user_icon
            LngLat.Source.GALILEO -> R.drawable.ic_tt2_galileo_user_icon
            LngLat.Source.GLONASS -> R.drawable.ic_tt2_glonass_user_icon
            LngLat.Source.GPS -> R.drawable.ic_tt2_gps_user_icon
            LngLat.Source.TT2_FUSION -> R.drawable.ic_tt2_fusion_user_icon
            LngLat.Source.TT2_INS -> R.drawable.ic_tt2_user_icon_ml_arrow
            LngLat.Source.UNDEFINED -> R.drawable.ic_tt2_user_icon
        }

        return LocationPuck2D(
            topImage = ImageHolder.from(iconRes),
            bearingImage = ImageHolder.from(R.drawable.ic_tt2_user_stroke_icon),
            shadowImage = ImageHolder.from(R.drawable.mapbox_user_icon_shadow)
        )
    }

    private fun createTT2LocationPuck2D(): LocationPuck2D {
        return LocationPuck2D(
            bearingImage = ImageHolder.from(R.drawable.ic_user_location_mark),
            shadowImage = null,
            scaleExpression = Expression.interpolate {
                linear()
                zoom()
                stop {
                    literal(0.0)
                    literal(0.6)
                }
                stop {
                    literal(20.0)
                    literal(1.0)
                }
            }.toJson()
        )
    }

    companion object {
        /**
         * Multiplier applied to every reported accuracy before it is sized or shown, for example 2
         * m becomes 3.29.
         */
        private const val ACCURACY_CONSTANT = 1.645f
        private const val TAG = "LocationControllerImpl"
    }
}
