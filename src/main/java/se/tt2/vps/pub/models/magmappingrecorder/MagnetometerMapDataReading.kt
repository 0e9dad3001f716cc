package se.tt2.vps.pub.models.magmappingrecorder

import kotlinx.serialization.Serializable
import app.sensor.data.TimestampPair
import se.tt2.vps.pub.models.coordinate.CoordinateF

/** A single magnetometer reading captured while recording a magnetic map. */
@Serializable
data class MagnetometerMapDataReading(
    val nT: Long,
    val sysT: Long,
    val p: CoordinateF,
    val fId: Long,
    val rM: List<TimestampPair>,
    val b: FloatArray,
    val aC: Float,
    val mL: Float
)
