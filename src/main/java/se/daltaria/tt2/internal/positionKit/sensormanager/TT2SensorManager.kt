/*
 * Declares the contract for a sensor manager that delivers RawSensorData to registered
 * SensorDataConsumer objects, configured through a list of SensorSettings in init and controlled
 * through start, stop and onDestroy. The companion holds static helpers that query Android's
 * SensorManager directly: sampling periods, availability checks, the VPS and compass sensor lists,
 * and the mapping from SensorType to Android sensor ids.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager

import android.hardware.Sensor
import android.hardware.SensorManager

import se.daltaria.tt2.internal.core.common.extensions.getSensorInfo
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings

interface TT2SensorManager {

    /**
     * The default log tag includes owner, so log lines from several managers can be told apart.
     */
    val tag
        get() = "TT2SensorManager: $owner"

    val owner: String

    fun init(sensorTypes: List<SensorSettings>, performanceSettings: TT2PerformanceSettings? = null)

    fun start()

    fun stop()

    fun onDestroy()

    fun addSensorConsumer(sensorConsumer: SensorDataConsumer)

    fun removeSensorConsumer(sensorConsumer: SensorDataConsumer)

    fun isBarometerAvailable(): Boolean

    fun isMagnetometerAvailable(): Boolean

    fun isCrucialSensorsAvailable(checkForMagnetometer: Boolean = false): Boolean

    /**
     * frequency holds a sampling period in microseconds, as the SAMPLING_ constants passed to it
     * show, not a rate in hertz.
     */
    data class SensorSettings(val sensorType: SensorType, val frequency: Int)

	companion object {
        /**
         * Each constant is a period in microseconds from integer division: 1000000 / 50 = 20000,
         * and 1000000 / 60 = 16666 after truncation.
         */
        const val SAMPLING_50Hz = 1000000 / 50
		const val SAMPLING_60Hz = 1000000 / 60
		const val SAMPLING_100Hz = 1000000 / 100
		const val SAMPLING_200Hz = 1000000 / 200

		fun isCrucialSensorsAvailable(
			sensorManager: SensorManager,
			checkForMagnetometer: Boolean = false
		): Boolean {
			// With checkForMagnetometer set, both the calibrated and the uncalibrated magnetic
			// field sensors must exist; otherwise this term is true and does not affect the
			// result.
			val magnetoMeterAndItsSiblingAvailable = when (checkForMagnetometer) {
				true -> sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null && sensorManager.getDefaultSensor(
					Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED
				) != null

				false -> true
			}
			// The game rotation vector, gravity, uncalibrated gyroscope and accelerometer sensors
			// are required in every case.
			return sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null &&
					sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null &&
					sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) != null &&
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null &&
					magnetoMeterAndItsSiblingAvailable
		}

        fun isOptionalSensorsAvailable(
            sensorManager: SensorManager,
        ): Boolean {
            // Returns true only when both the light and the pressure sensors exist.
            return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null &&
                    sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null
        }

        /**
         * Checks only the uncalibrated magnetic field sensor, whereas isCrucialSensorsAvailable
         * with checkForMagnetometer also needs the calibrated one.
         */
        fun isMagnetometerAvailable(sensorManager: SensorManager): Boolean =
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) != null

        fun isBarometerAvailable(sensorManager: SensorManager): Boolean =
            sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null

        /**
         * Collects the Android string type names of absent sensors, and an empty list means every
         * checked sensor exists. It also checks the calibrated gyroscope and always checks the
         * magnetic field, so the list can be non-empty while isCrucialSensorsAvailable returns
         * true.
         */
        fun getMissingCrucialSensors(sensorManager: SensorManager): ArrayList<String> {
            val missingSensors: ArrayList<String> = arrayListOf()
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) == null) {
                missingSensors.add(Sensor.STRING_TYPE_GAME_ROTATION_VECTOR)
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
                missingSensors.add(Sensor.STRING_TYPE_GRAVITY)
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) == null) {
                missingSensors.add(Sensor.STRING_TYPE_GYROSCOPE_UNCALIBRATED)
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
                missingSensors.add(Sensor.STRING_TYPE_GYROSCOPE)
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                missingSensors.add(Sensor.STRING_TYPE_ACCELEROMETER)
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                missingSensors.add("Crucial if start on item scan ${Sensor.STRING_TYPE_MAGNETIC_FIELD}")
            }
            return missingSensors
        }

        fun logVPSSensorInfo(sensorManager: SensorManager) {
            // Writes one log line per VPS sensor type; an absent sensor logs null because of the
            // safe call.
            VPS_SENSOR_TYPES.forEach {
                TT2Log.d("TT2SensorManager.SensorInfo.${it.sensorType}: ${sensorManager.getDefaultSensor(it.sensorType.toSensorId())?.getSensorInfo()}")
            }
        }

        /**
         * Each access builds a new list. All seven entries use SAMPLING_100Hz, a period of 10000
         * µs.
         */
        val VPS_SENSOR_TYPES
            get() = listOf(
				SensorSettings(SensorType.MAGNETIC_FIELD, SAMPLING_100Hz),
				SensorSettings(SensorType.MAGNETIC_FIELD_UNCALIBRATED, SAMPLING_100Hz),
				SensorSettings(SensorType.ACCELEROMETER, SAMPLING_100Hz),
				SensorSettings(SensorType.GRAVITY, SAMPLING_100Hz),
				SensorSettings(SensorType.GYROSCOPE_UNCALIBRATED, SAMPLING_100Hz),
				SensorSettings(SensorType.GAME_ROTATION, SAMPLING_100Hz),
				SensorSettings(SensorType.PRESSURE, SAMPLING_100Hz)
            )

		/**
		 * Holds two entries, magnetic field and gravity, at the same 10000 µs period.
		 */
		val COMPASS_SENSOR_TYPES
            get() = listOf(
                SensorSettings(SensorType.MAGNETIC_FIELD, SAMPLING_100Hz),
                SensorSettings(SensorType.GRAVITY, SAMPLING_100Hz)
            )

        /**
         * The when is exhaustive over SensorType, so adding an enum value fails to compile until a
         * branch is added here.
         */
        fun SensorType.toSensorId() : Int {
            return when (this) {
                SensorType.MAGNETIC_FIELD -> Sensor.TYPE_MAGNETIC_FIELD
                SensorType.MAGNETIC_FIELD_UNCALIBRATED -> Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED
                SensorType.ACCELEROMETER -> Sensor.TYPE_ACCELEROMETER
                SensorType.GRAVITY -> Sensor.TYPE_GRAVITY
                SensorType.GYROSCOPE_UNCALIBRATED -> Sensor.TYPE_GYROSCOPE_UNCALIBRATED
                SensorType.GAME_ROTATION -> Sensor.TYPE_GAME_ROTATION_VECTOR
                SensorType.LINEAR_ACCELERATION -> Sensor.TYPE_LINEAR_ACCELERATION
                SensorType.PRESSURE -> Sensor.TYPE_PRESSURE
            }
        }
	}

	enum class SensorType {
		MAGNETIC_FIELD,
		MAGNETIC_FIELD_UNCALIBRATED,
		ACCELEROMETER,
		GRAVITY,
		GYROSCOPE_UNCALIBRATED,
		GAME_ROTATION,
		LINEAR_ACCELERATION,
        PRESSURE
	}
}
