/*
 * Converts the internal magnetometer calibration to the VPS model. It passes the calibration
 * matrix and the offset positionally, in that order.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.tt2.vps.pub.models.devicecalibration.MagnetometerCalibration as VPSMagnetometerCalibration
import se.daltaria.tt2.internal.core.model.MagnetometerCalibration

internal fun MagnetometerCalibration.toVPSMagnetometerCalibration(): VPSMagnetometerCalibration {
    return VPSMagnetometerCalibration(
        this.calibrationMatrix,
        this.offset
    )
}
