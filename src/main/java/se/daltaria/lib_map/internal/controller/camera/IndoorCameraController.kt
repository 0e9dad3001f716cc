/*
 * Extends the domain CameraController with setup and disposal calls. It also adds heading updates
 * and location updates that carry a std value and a trust flag.
 */
package se.daltaria.lib_map.internal.controller.camera

import se.daltaria.tt2_domain.map.CameraController
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal interface IndoorCameraController : CameraController {

  fun initCameraComponent()

  fun dispose()

  fun updateHeading(heading: Double)

  fun updateLocation(newLocation: CoordinateF, std: Float, isTrusted: Boolean)

}
