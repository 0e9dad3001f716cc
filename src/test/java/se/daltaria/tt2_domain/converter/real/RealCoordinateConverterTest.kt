package se.daltaria.tt2_domain.converter.real

import org.junit.Assert.assertEquals
import org.junit.Test
import se.daltaria.tt2_domain.model.generic.CoordinateD

/** A floor's longitude and latitude to its meter grid and back. */
class RealCoordinateConverterTest {

    @Test
    fun metersFollowTheArcFromTheOriginAndComeBack() {
        val converter = RealCoordinateConverter(CoordinateD(12.5, 55.7), 0.0)
        // 0.001 degrees of latitude is 111.32 m on a sphere of radius 6 378 137 m.
        val north = converter.lngLatToMeters(CoordinateD(12.5, 55.701))
        assertEquals(0.0, north.x, 0.01)
        assertEquals(111.32, north.y, 0.01)
        val back = converter.lngLatToMeters(converter.metersToLngLat(CoordinateD(30.0, -40.0)))
        assertEquals(30.0, back.x, 0.02)
        assertEquals(-40.0, back.y, 0.02)
    }
}
