/*
 * Draws two extra location circles on the Mapbox map, one for an ML position and one for a GNSS
 * position, each with its own GeoJSON source and circle layer built once at construction.
 * updateStyle must be called on each new style to add both pairs below "dividerLayer" and hide
 * them. updateLocation then stores changed positions, redraws a visible source, and uses isActive
 * and the active location type to show at most one circle. The stored positions and the isActive
 * flag are the state shared between these calls.
 */
package se.daltaria.lib_map.internal.controller.location

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import javax.inject.Inject
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.clear
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.extensions.visibility
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.generic.LngLat

internal class SecondaryLocationController @Inject constructor(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) {

    /**
     * Nullable backing field whose getter throws if it is still null; initSources, called from
     * init, sets all four such fields, so the getters are always set once construction ends.
     */
    private var _mlLocationSource: GeoJsonSource? = null
    private val mlLocationSource: GeoJsonSource get() = _mlLocationSource ?: throw UninitializedPropertyAccessException()

    private var _mlLocationLayer: CircleLayer? = null
    private val mlLocationLayer: CircleLayer get() = _mlLocationLayer ?: throw UninitializedPropertyAccessException()


    private var _gpsLocationSource: GeoJsonSource? = null
    private val gpsLocationSource: GeoJsonSource get() = _gpsLocationSource ?: throw UninitializedPropertyAccessException()

    private var _gpsLocationLayer: CircleLayer? = null
    private val gpsLocationLayer: CircleLayer get() = _gpsLocationLayer ?: throw UninitializedPropertyAccessException()

    /**
     * This block must stay below the four backing fields: Kotlin runs initializers in textual
     * order, so a field declared after it with "= null" would undo what initSources sets.
     */
    init {
        initSources()
    }


    /*
                V A R I A B L E S
    */


    private var isActive: Boolean = false


    /*
                P U B L I C     M E T H O D S
    */

    fun setIsActive(isActive: Boolean) {
        // Only stores the flag; visibility changes on the next updateLocation call.
        this.isActive = isActive
    }

    fun updateStyle() {
        //add location source
        val style = mapRepository.style

        with(style) {
            addSource(mlLocationSource)
            // Both layers are inserted directly below "dividerLayer", so the GPS layer, added
            // second, ends up between the ML layer and the divider and draws above the ML circle.
            addLayerBelow(mlLocationLayer, "dividerLayer")
            addSource(gpsLocationSource)
            addLayerBelow(gpsLocationLayer, "dividerLayer")
        }

        // Both circles stay hidden on a fresh style until updateLocation picks one.
        setShowing(ml = false, gps = false)
    }


    /*
                P R I V A T E   M E T H O D S
    */


    private fun initSources() {
        _mlLocationSource = geoJsonSource(SOURCE_ID_ML_LOCATION_CIRCLE) {
            lineMetrics(true)
        }
        // The layer uses the source id string as its own layer id too; it takes opacity and color
        // per feature from the properties that createCenterFeature writes.
        _mlLocationLayer = circleLayer(SOURCE_ID_ML_LOCATION_CIRCLE, SOURCE_ID_ML_LOCATION_CIRCLE) {
            circleOpacity(get(PROP_OPACITY))
            circleColor(get(PROP_COLOR))
            // Base-2 exponential interpolation over zoom. For example, at zoom 2, between stops 1
            // and 4, the factor is (2^1−1)/(2^3−1) = 1/7, which gives a radius of about 3.43.
            // Below zoom 0 the radius is 0.6 and above zoom 12 it is 20.
            circleRadius(interpolate {
                exponential {
                    literal(2)
                }
                zoom()

                stop {
                    literal(0.0)
                    literal(0.6)
                }

                stop {
                    literal(1.0)
                    literal(3.0)
                }

                stop {
                    literal(4.0)
                    literal(6.0)
                }

                stop {
                    literal(8.0)
                    literal(10.0)
                }

                stop {
                    literal(12.0)
                    literal(20.0)
                }
            })
        }

        //gps location drawing
        _gpsLocationSource = geoJsonSource(SOURCE_ID_GPS_LOCATION_CIRCLE) {
            lineMetrics(true)
        }
        _gpsLocationLayer = circleLayer(SOURCE_ID_GPS_LOCATION_CIRCLE, SOURCE_ID_GPS_LOCATION_CIRCLE) {
            circleOpacity(get(PROP_OPACITY))
            circleColor(get(PROP_COLOR))
            circleRadius(interpolate {
                exponential {
                    literal(2)
                }
                zoom()

                stop {
                    literal(0.0)
                    literal(0.6)
                }

                stop {
                    literal(1.0)
                    literal(3.0)
                }

                stop {
                    literal(4.0)
                    literal(6.0)
                }

                stop {
                    literal(8.0)
                    literal(10.0)
                }

                stop {
                    literal(12.0)
                    literal(20.0)
                }
            })
        }
    }

    private fun setShowing(ml: Boolean, gps: Boolean) {
        mlLocationLayer.visibility(ml)
        gpsLocationLayer.visibility(gps)
    }

    /* L O C A T I O N S */

    private var currentMLLocation: LngLat? = null
    private var currentGNSSLocation: LngLat? = null

    fun updateLocation(mlLocation: LngLat?, gnssLocation: LngLat?, activeLocationType: LocationType) {

        // Compared by equality, so repeating the same position does nothing here; the first
        // non-null value always differs from the initial null.
        if (mlLocation != currentMLLocation) {
            currentMLLocation = mlLocation
            // The source is redrawn only when the map view is active and this layer is visible.
            // The new value is still stored, and the source is redrawn when the layer is shown
            // below.
            if (mapRepository.mapViewActive && mlLocationLayer.visibility == Visibility.VISIBLE) {
                updateMLSources()
            }
        }

        if (gnssLocation != currentGNSSLocation) {
            currentGNSSLocation = gnssLocation
            if (mapRepository.mapViewActive && gpsLocationLayer.visibility == Visibility.VISIBLE) {
                updateGPSSource()
            }
        }


        // The shown source is redrawn here even when the position did not change, so a value
        // stored while its layer was hidden gets drawn. With TT2_INS active the GNSS circle is
        // shown, and with GNSS active the ML circle is shown. Any other type leaves visibility as
        // it was.
        if (isActive)
        {
            when(activeLocationType)
            {
                LocationType.TT2_INS -> {
                    setShowing(false, true)
                    if (mapRepository.mapViewActive) updateGPSSource()
                }
                LocationType.GNSS    -> {
                    setShowing(true, false)
                    if (mapRepository.mapViewActive) updateMLSources()
                }
                else                      -> {

                } //don't add
            }
        }
        else
        {
            // Hides both circles but keeps the stored positions for later.
            setShowing(ml = false, gps = false)
        }

    }

    private fun updateMLSources()
    {
        currentMLLocation?.let {
            // A null position or a null feature from createCenterFeature falls through to clearing
            // the source.
            createCenterFeature(it)?.let { f ->
                mlLocationSource.feature(f)
                // A non-local return out of the inline let that skips the clear below.
                return
            }
        }
        mlLocationSource.clear()
    }

    private fun updateGPSSource() {
        currentGNSSLocation?.let {
            createCenterFeature(it)?.let { f ->
                gpsLocationSource.feature(f)
                return
            }
        }

        gpsLocationSource.clear()
    }

    // Picks the circle color by the position of the location's source:
    // the first and the last source draw nothing, the ninth one is orange, the others are blue.
    private fun createCenterFeature(lngLat: LngLat): Feature? {
        // An ordinal of 10 or more throws NoWhenBranchMatchedException, so a caller's redraw fails
        // rather than clearing the source.
        return when (lngLat.source.ordinal) {
            0, 9 -> {
                null
            }

            8 -> {
                Feature.fromGeometry(lngLat.toPoint()).apply {
                    addStringProperty(PROP_COLOR, "#FF8000")
                    addNumberProperty(PROP_OPACITY, 0.5)
                }
            }

            1, 2, 3, 4, 5, 6, 7 -> {
                Feature.fromGeometry(lngLat.toPoint()).apply {
                    addStringProperty(PROP_COLOR, "#0095F0")
                    addNumberProperty(PROP_OPACITY, 0.5)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {

        private const val TAG = "SecondaryLocationControllerImpl"

        /**
         * Feature property key that the layers' circleColor expression reads.
         */
        const val PROP_COLOR = "locationColor"

        /**
         * Feature property key that the layers' circleOpacity expression reads.
         */
        const val PROP_OPACITY = "locationOpacity"

        const val PROP_SIZE = "locationSize"

        const val LAYER_ID_ML_LOCATION_CIRCLE = "ml-location-circle-layer"
        /**
         * Used as both the source id and the layer id in initSources.
         */
        private const val SOURCE_ID_ML_LOCATION_CIRCLE = "ml-location-circle-source"


        const val LAYER_ID_GPS_LOCATION_CIRCLE = "gps-location-circle-layer"
        private const val SOURCE_ID_GPS_LOCATION_CIRCLE = "gps-location-circle-source"
    }
}
