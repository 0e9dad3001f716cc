/*
 * Contract for a source giving accuracy, constellation type, and position and velocity triples at
 * a nanosecond timestamp.
 */
package app.gnss2;

import kotlin.Triple;

import se.tt2.vps.pub.models.gnss.ConstellationType;

public interface GnssSource {
    double getAccuracy();
    Triple<Double, Double, Double> getPositionAt(long timestampNanos);
    Triple<Double, Double, Double> getVelocityAt(long timestampNanos);

    ConstellationType getType();
}
