package se.daltaria.tt2.internal.core.domain.usecase.floor

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.location.RTLSOptions

internal class InitCoordinateConverterUseCase {
    /**
     * A fresh converter built from the floor's size and pixels per meter, always with a fixed view
     * size of 1000.
     */
    operator fun invoke(floorLevel: RTLSOptions): CoordinateConverter =
        CoordinateConverter(
            floorHeight = floorLevel.heightInMeters,
            floorWidth = floorLevel.widthInMeters,
            ppm = floorLevel.pixelsPerMeter,
            viewSize = 1000f
        )
}
