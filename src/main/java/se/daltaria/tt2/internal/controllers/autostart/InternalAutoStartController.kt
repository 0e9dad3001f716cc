/*
 * Adds an onDestroy teardown call to the public AutoStartController contract.
 */
package se.daltaria.tt2.internal.controllers.autostart

import se.daltaria.tt2.pub.controllers.autostart.AutoStartController

interface InternalAutoStartController : AutoStartController {

    fun onDestroy()
}
