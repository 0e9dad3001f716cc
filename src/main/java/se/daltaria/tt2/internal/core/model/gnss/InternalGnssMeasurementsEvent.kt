/*
 * Pairs one clock reading with the list of measurements taken alongside it.
 */
package se.daltaria.tt2.internal.core.model.gnss

data class InternalGnssMeasurementsEvent(
    val gnssClock: InternalGnssClock,
    val measurements: List<InternalGnssMeasurement>,
)
