/*
 * Resolves the magnetometer calibration for the running device. It reads a JSON text from the
 * active store's position service settings, or uses the built-in defaults when that setting is
 * null or reading it throws. It then decodes the text into a MagnetometerCalibrationConfig and
 * picks the entry keyed by Build.MODEL. A decoding error or a model with no entry yields null
 * instead of an exception.
 */
package se.daltaria.tt2.internal.core.domain.usecase.magcalibration

import android.os.Build

import javax.inject.Inject

import kotlinx.serialization.json.Json

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.model.MagnetometerCalibration
import se.daltaria.tt2.internal.core.model.MagnetometerCalibrationConfig

internal class GetMagnetometerCalibrationUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
) {
    /**
     * Built-in JSON with three device model keys under "defaults", each holding a 3x3
     * calibrationMatrix and an integer offset. Its shape must match MagnetometerCalibrationConfig,
     * or decoding throws and invoke returns null.
     */
    private val calibrationDefaultJson = """
    {
         "defaults": {
             "SM-S936B": {"calibrationMatrix": [[1.029, 0.037, 0.017], [0.0, 0.99, -0.0], [0.317, -0.115, 1.022]], "offset": 5},
             "SM-S931B": {"calibrationMatrix": [[1.024, -0.031, 0.01], [-0.018, 1.005, 0.005], [-0.014, -0.021, 1.018]], "offset": 7},
             "SM-G736B": {"calibrationMatrix": [[1.023, -0.038, 0.011], [0.043, 1.035, -0.031], [0.002, -0.005, 1.017]], "offset": 44}
         }
     }
""".trimIndent()

    operator fun invoke(): MagnetometerCalibration? {
        var json: String? = null

        // Try to load from store, but with safe unwrapping
        try {
            val settings = storeRepository.getActiveStore().positionServiceSettings
            val storeCalibration = settings?.getStringValue("android_vps_magnetometerCalibration")
            TT2Log.w("GetMagnetometerCalibrationUseCase: store calibration=$storeCalibration ")

            // A null setting leaves json null, so the check below picks the defaults. A non-null
            // store JSON replaces the defaults entirely, so a model that is missing from it gets
            // null even if the defaults list it.
            json = storeCalibration?.trimIndent()
        } catch (e: Exception) {
            TT2Log.w("GetMagnetometerCalibrationUseCase: store settings failed: ", e)
            json = calibrationDefaultJson
        }

        // Fall back to default if the store has no calibration
        if (json == null) {
            json = calibrationDefaultJson
        }

        TT2Log.d("GetMagnetometerCalibrationUseCase: CalibrationData=$json")

        // Parse the JSON with explicit error handling
        return try {
            val calibrationConfig = Json.decodeFromString(
                MagnetometerCalibrationConfig.serializer(),
                json
            )
            val deviceModel = Build.MODEL
            // Exact string match on Build.MODEL, so a model string differing only in case or
            // suffix finds no entry.
            val calibration = calibrationConfig.defaults[deviceModel]

            if (calibration != null) {
                TT2Log.d("GetMagnetometerCalibrationUseCase: Calibration found for device model $deviceModel = $calibration")
                calibration
            } else {
                TT2Log.d("GetMagnetometerCalibrationUseCase: Calibration not found for device model $deviceModel")
                null
            }
        } catch (e: Exception) {
            // Reached on malformed JSON or a shape the serializer rejects, including
            // store-provided text.
            TT2Log.e("GetMagnetometerCalibrationUseCase: Error", e)
            null
        }
    }
}
