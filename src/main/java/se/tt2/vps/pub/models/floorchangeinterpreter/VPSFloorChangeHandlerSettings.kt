/*
 * Each read of default builds a fresh all-default settings instance.
 */
package se.tt2.vps.pub.models.floorchangeinterpreter

object VPSFloorChangeHandlerSettings {

    val default: FloorChangeInterpreterSettings
        get() = FloorChangeInterpreterSettings()

}
