/*
 * Adds an onDestroy teardown call to the public DeviceController contract, visible only within
 * this module.
 */
package se.daltaria.tt2.internal.controllers.device

import se.daltaria.tt2.pub.controllers.device.DeviceController

internal interface InternalDeviceController : DeviceController {

    fun onDestroy()
}
