package se.daltaria.tt2_domain.converter.real

import se.daltaria.tt2_domain.model.generic.CoordinateD

/**
 * x holds longitude and y latitude on the geographic side, in degrees in the shown implementation.
 * The meter side is a local grid centred on an origin.
 */
interface ICoordinateConverter {

    /**
     * Converter for converting a geographic constant (longitude and latitude)
     * to a cartesian (x, y) coordinate space in meters.
     */
    fun lngLatToMeters(point: CoordinateD): CoordinateD

    /**
     * Converter for converting a cartesian (x, y) coordinate space in meters
     * to a geographic constant (longitude and latitude).
     */
    fun metersToLngLat(point: CoordinateD): CoordinateD

    /**
     * Converter for converting a cartesian (x, y) coordinate space in meters
     * to a  cartesian (x, y) in pixels.
     */
    fun metersToPixel(point: CoordinateD): CoordinateD

    /**
     * Converter for converting a cartesian (x, y) coordinate space in pixels
     * to a cartesian (x, y) in meters.
     */
    fun pixelsToMeter(point: CoordinateD): CoordinateD
}
