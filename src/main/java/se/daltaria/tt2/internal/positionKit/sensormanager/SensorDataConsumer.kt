/*
 * Base for receivers of raw sensor samples: onSensorChanged does nothing by default, and priority
 * defaults to 1.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager

import se.tt2.vps.pub.models.sensor.RawSensorData

abstract class SensorDataConsumer {
	open val priority: Int = 1

    @Throws(CloneNotSupportedException::class)
    open fun onSensorChanged(data: RawSensorData) {
	}

	override fun toString(): String {
		return "SensorOutputConsumer(priority=$priority)"
	}
}
