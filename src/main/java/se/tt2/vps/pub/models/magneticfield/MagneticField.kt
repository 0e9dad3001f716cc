package se.tt2.vps.pub.models.magneticfield

/**
 * The magnetic field.
 *
 * @param declination The angle from the direction of the Earth's magnetic north pole to the true north pole.
 * @param inclination The angle that the magnetic field lines make with the horizontal plane of the Earth.
 * @param magnitude The magnitude of the magnetic vector.
 */
data class MagneticField(
    val declination: Float?,
    val inclination: Float?,
    val magnitude: Float?,
)
