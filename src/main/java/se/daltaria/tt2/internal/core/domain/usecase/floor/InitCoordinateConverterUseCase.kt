package se.daltaria.tt2.internal.core.domain.usecase.floor

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.location.RTLSOptions

internal class InitCoordinateConverterUseCase {
    /**
     * A fresh converter built from the floor's size and pixels per meter, always with a fixed 1000
     * pixels per latitude.
     */
    operator fun invoke(floorLevel: RTLSOptions): CoordinateConverter =
        CoordinateConverter(
            heightInMeters = floorLevel.heightInMeters,
            widthInMeters = floorLevel.widthInMeters,
            pixelPerMeter = floorLevel.pixelsPerMeter,
            pixelPerLatitude = 1000f
        )
}
