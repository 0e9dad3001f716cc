package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.toCoordinateD
import se.daltaria.tt2_domain.converter.real.ICoordinateConverter
import se.daltaria.tt2_domain.converter.real.RealCoordinateConverter
import se.daltaria.tt2_domain.model.central.location.RTLSOptions

public class InitRealWorldCoordinateConverterUseCase @Inject constructor() {
    /**
     * Returns null when the floor has no longitude/latitude origin, since real-world conversion
     * needs that anchor.
     */
    public operator fun invoke(floorLevel: RTLSOptions): ICoordinateConverter? =
        floorLevel.lngLatOrigin?.toCoordinateD()?.let {
            // Map angle, earth radius and pixels per meter all come from the same floor options.
            RealCoordinateConverter(
                lngLatOrigin = it,
                mapAngle = floorLevel.mapAngleInDegrees,
                earthRadius = floorLevel.earthRadiusInMeters,
                pixelsPerMeter = floorLevel.pixelsPerMeter
            )
        }
}
