/*
 * Draws two sets of ML positions as circle layers on a Mapbox style: the original positions, and a
 * copy rotated by a chosen angle. startMLCorrection copies mapRepository.mlPositions into the
 * shared angle-correction state, both as points and as meter coordinates from a
 * RealCoordinateConverter built on the first position. rotateML then rotates those meter
 * coordinates, converts them back to lng/lat and returns the last corrected point. Sources and
 * layers are built once at construction but only reach the map through updateStyle. Visibility
 * flags live in the repository state, layer changes are posted to the main thread, and source
 * feature pushes are skipped while the map view is inactive.
 */
package se.daltaria.lib_map.internal.controller.anglecorrection

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPoint
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.circleLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.turf.TurfConversion
import kotlinx.coroutines.flow.update
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.toCoordinateD
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.extensions.visibility
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.converter.real.RealCoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.LngLat
import kotlin.math.cos
import kotlin.math.sin

internal class AngleCorrectionControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository,
) {
    companion object {
        private const val TAG = "AngleCorrectionControllerImpl"
        private const val SOURCE_ID_ML_CORRECTION_LINE = "ml-correction-line-source"
        const val LAYER_ID_ML_CORRECTION_LINE = "ml-correction-line-layer"
        private const val SOURCE_ID_ML_ORIGINAL_LINE = "ml-original-line-source"
        const val LAYER_ID_ML_ORIGINAL_LINE = "ml-original-line-layer"
    }


    /**
     * Assigned by initSources from init, so every public method can use these lateinit fields once
     * construction finishes.
     */
    private lateinit var mlCorrectionSource: GeoJsonSource
    private lateinit var mlCorrectionLayer: CircleLayer

    private lateinit var mlOriginalSource: GeoJsonSource
    private lateinit var mlOriginalLayer: CircleLayer


    init {
        initSources()
    }

    /**
     * Read from the repository on each access rather than cached, so every method here and any
     * other user of the repository share one MutableStateFlow.
     */
    private val angleCorrectionState
        get() = mapRepository.mapAngleCorrectionState


    private fun initSources() {
        mlCorrectionSource =
            geoJsonSource(SOURCE_ID_ML_CORRECTION_LINE) {
                lineMetrics(true)
            }

        mlCorrectionLayer =
            circleLayer(LAYER_ID_ML_CORRECTION_LINE, SOURCE_ID_ML_CORRECTION_LINE) {
                circleOpacity(1.0)
                circleColor("#FF8000")
                // Exponential interpolation with base 2 over zoom gives radius 0.6 at zoom 0 and
                // 3.0 from zoom 1 up. At zoom 0.5 the factor is (2^0.5 − 1)/(2 − 1) ≈ 0.414, so
                // the radius is 0.6 + 0.414 × 2.4 ≈ 1.59.
                circleRadius(
                    interpolate {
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
                    })
            }


        mlOriginalSource =
            geoJsonSource(SOURCE_ID_ML_ORIGINAL_LINE) {
                lineMetrics(true)
            }

        // Same radius curve as the correction layer; only the darker colour tells the original
        // points apart from the corrected ones.
        mlOriginalLayer =
            circleLayer(LAYER_ID_ML_ORIGINAL_LINE, SOURCE_ID_ML_ORIGINAL_LINE) {
                circleOpacity(1.0)
                circleColor("#A64A00")
                circleRadius(
                    interpolate {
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
                    })

            }

    }

    fun updateStyle() {
        val style = mapRepository.style

        // Each layer goes directly below "dividerLayer", so the correction layer, added second,
        // sits above the original layer.
        style.addSource(mlOriginalSource)
        style.addLayerBelow(mlOriginalLayer, "dividerLayer")

        style.addSource(mlCorrectionSource)
        style.addLayerBelow(mlCorrectionLayer, "dividerLayer")


        val angleCorrectionState = mapRepository.mapAngleCorrectionState.value

        // Pushes the current state into the freshly added sources, then reapplies the stored
        // visibility flags, so both survive a style reload.
        updateSources(true, true)
        setShowing(angleCorrectionState.isMLCorrectionLayerVisible, angleCorrectionState.isMLOriginalLayerVisible)
    }

    fun hideMLCorrectionLayer() {
        // The flag changes at once on the calling thread, while the layer change waits for the
        // main thread, so the two can briefly disagree.
        angleCorrectionState.update {
            it.copy(
                isMLCorrectionLayerVisible = false
            )
        }
        appExecutors.mainThread().execute {
            TT2Log.d("$TAG hideMLCorrectionLayer")
            mlCorrectionLayer.visibility(false)
        }
    }

    fun showMLCorrectionLayer() {
        angleCorrectionState.update {
            it.copy(
                isMLCorrectionLayerVisible = true
            )
        }
        appExecutors.mainThread().execute {
            TT2Log.d("$TAG showMLCorrectionLayer")

            mlCorrectionLayer.visibility(true)
        }
    }

    fun hideMLOriginalLayer() {
        angleCorrectionState.update {
            it.copy(
                isMLOriginalLayerVisible = false
            )
        }
        appExecutors.mainThread().execute {
            TT2Log.d("$TAG hideMLOriginalLayer")
            mlOriginalLayer.visibility(false)
        }
    }

    fun showMLOriginalLayer() {
        angleCorrectionState.update {
            it.copy(
                isMLOriginalLayerVisible = true
            )
        }
        appExecutors.mainThread().execute {
            TT2Log.d("$TAG showMLOriginalLayer")
            mlOriginalLayer.visibility(true)
        }
    }

    fun startMLCorrection() {
        // An empty list logs a warning and returns before touching state, so any earlier positions
        // and converter stay in place.
        val originalPositions: List<LngLat> =
            mapRepository.mlPositions.ifEmpty {
                null
            } ?: run {
                TT2Log.w("$TAG.startMLCorrection no ml positions .....")
                return
            }

        // Stored in state below, so rotateML converts back to lng/lat with the same converter that
        // produced the meter coordinates.
        val geomUtil =
            RealCoordinateConverter(
                originalPositions.first().toCoordinateD(),
                0.0
            )

        angleCorrectionState.update { state ->
            state.copy(
                originalMLPositions = originalPositions.map { it.toPoint() },
                originalMLMeterScalePositions = originalPositions.map { geomUtil.lngLatToMeters(it.toCoordinateD()) },
                coordinateConverter = geomUtil,
            )
        }
        // correctedMLPositions is not cleared here, so an earlier rotation stays drawn until
        // rotateML or reset replaces it.
        updateSources(true, true)
    }

    fun reset() {
        TT2Log.d("$TAG reset")
        // coordinateConverter is kept, but with the meter positions emptied, rotateML returns null
        // until startMLCorrection runs again.
        angleCorrectionState.update {
            it.copy(
                originalMLPositions = emptyList(),
                originalMLMeterScalePositions = emptyList(),
                correctedMLPositions = emptyList(),
            )
        }
        updateSources(true, true)
    }


    /**
     * The angle is absolute, not cumulative: each call rotates the stored original meter
     * positions, so calling it with 10 and then 20 leaves a 20-degree rotation. It returns null
     * when there is no converter or no positions.
     */
    fun rotateML(newAngle: Double): LngLat? {
        TT2Log.d("$TAG rotate ML : ${newAngle}")
        val angleCorrectionState = mapRepository.mapAngleCorrectionState.value
        val geomUtil = angleCorrectionState.coordinateConverter ?: return null

        val positionsOriginalMeterScale =
            angleCorrectionState.originalMLMeterScalePositions.ifEmpty { null } ?: run {
                TT2Log.w("$TAG.rotateML positions to rotate .....")
                return null
            }

        // Rotating about the first position keeps that point fixed, so the whole track swings
        // around its start.
        val angleDiffPivot = positionsOriginalMeterScale.first()

        val correctedMeterScaledPositions =
            positionsOriginalMeterScale.map { rotate(angleDiffPivot, it, newAngle) }

        val correctedWS84Positions =
            correctedMeterScaledPositions.map { geomUtil.metersToLngLat(it) }.map { it.toPoint() }

        mapRepository.mapAngleCorrectionState.update {
            it.copy(
                correctedMLPositions = correctedWS84Positions
            )
        }
        // Only the correction source is refreshed, because the originals did not change.
        updateSources(true, false)

        val lastCorrectedPosition = correctedWS84Positions.lastOrNull() ?: return null
        // The returned point gets the current time and an UNDEFINED source rather than the timing
        // of the original position.
        return LngLat(timestamp = System.currentTimeMillis(), longitude = lastCorrectedPosition.longitude(), latitude = lastCorrectedPosition.latitude(), source = LngLat.Source.UNDEFINED)
    }


    private fun updateSources(mlCorrection: Boolean, mlOriginal: Boolean) {
        // When the map view is inactive, nothing is pushed; updateStyle later re-pushes both
        // sources from state.
        if (mlCorrection && mapRepository.mapViewActive) {
            updateMLCorrectionSources()
        }
        if (mlOriginal && mapRepository.mapViewActive) {
            updateMLOriginalSources()
        }
    }

    private fun updateMLCorrectionSources() {
        // All positions go into one MultiPoint feature, replacing whatever the source held before.
        mlCorrectionSource.feature(
            Feature.fromGeometry(MultiPoint.fromLngLats(angleCorrectionState.value.correctedMLPositions))
        )
    }

    private fun updateMLOriginalSources() {
        mlOriginalSource.feature(
            Feature.fromGeometry(MultiPoint.fromLngLats(angleCorrectionState.value.originalMLPositions))
        )
    }

    private fun setShowing(
        isMLCorrectionVisible: Boolean,
        isMLOriginalVisible: Boolean
    ) {
        // Both flags are applied in one main-thread task, so the two layers change together.
        appExecutors.mainThread()
            .execute {
                mlCorrectionLayer.visibility(isMLCorrectionVisible)
                mlOriginalLayer.visibility(isMLOriginalVisible)
            }
    }

    // Rotates point around center by the given angle, in meter scale coordinates.
    private fun rotate(
        center: CoordinateD,
        point: CoordinateD,
        angleInDegrees: Double
    ): CoordinateD {
        // Standard 2D rotation about center: x' = cosθ·dx − sinθ·dy + cx and y' = sinθ·dx +
        // cosθ·dy + cy, where dx and dy are the offsets from center. With center (0,0), point
        // (10,0) and 90°, the result is about (0,10), a counter-clockwise turn when x points right
        // and y points up.
        return CoordinateD(
            x = cos(TurfConversion.degreesToRadians(angleInDegrees)) * (point.x - center.x) - sin(
                TurfConversion.degreesToRadians(
                    angleInDegrees
                )
            ) * (point.y - center.y) + center.x,
            y = cos(TurfConversion.degreesToRadians(angleInDegrees)) * (point.y - center.y) + sin(
                TurfConversion.degreesToRadians(
                    angleInDegrees
                )
            ) * (point.x - center.x) + center.y
        )
    }

}
