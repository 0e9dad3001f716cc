/*
 * Finds the ephemeris source for one fixed measurement within a given constellation, as a function
 * object over the processor's ephemeris map.
 */
package app.gnss

import app.gnss2.GnssSource
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.GnssMeasurement

class SatelliteLookupLambda(
    val processor: GnssPositionProcessor,
    val measurement: GnssMeasurement
) : (ConstellationType) -> GnssSource? {
    override fun invoke(constellation: ConstellationType): GnssSource? {
        return processor.positionEngineRepository.getEphemerides()[constellation]?.entries
            ?.firstOrNull {
                val source = it.value
                // Keys are parsed as integers, so a non-numeric key never matches; the source's
                // own type must also equal the measurement's constellation.
                source != null && it.key.toIntOrNull() == measurement.svid && source.type == measurement.constellationType
            }
            ?.value
    }
}
