/*
 * Declares forward and inverse mappings between CoordinateD points for implementors to supply.
 */
package coords;

import se.tt2.vps.pub.models.coordinate.CoordinateD;

public interface CoordinateTransform {
    CoordinateD inverseTransform(CoordinateD coordinate);

    CoordinateD transform(CoordinateD coordinate);
}
