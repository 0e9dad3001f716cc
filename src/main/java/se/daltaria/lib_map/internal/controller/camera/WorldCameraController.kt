/*
 * Camera contract for the world map: initialised once, fed location and heading updates, then
 * disposed.
 */
package se.daltaria.lib_map.internal.controller.camera

import se.daltaria.tt2_domain.map.CameraController
import se.daltaria.tt2_domain.model.generic.CoordinateF

interface WorldCameraController : CameraController {
	fun initCameraComponent()

	fun updateLocation(newLocation: CoordinateF)
	fun updateHeading(heading: Double)

	fun dispose()
}
