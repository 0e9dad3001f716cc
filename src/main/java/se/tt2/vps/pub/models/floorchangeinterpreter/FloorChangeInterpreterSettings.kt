/*
 * Bundles the interpreter type, which defaults to WIFI, with the altitude classifier, Wi-Fi
 * altitude fusion and Wi-Fi stairs fusion parameter sets.
 */
package se.tt2.vps.pub.models.floorchangeinterpreter

data class FloorChangeInterpreterSettings(
    val type: FloorChangeInterpreterType = FloorChangeInterpreterType.WIFI,
    val altitudeClassifierParams: AltitudeClassifierParams = AltitudeClassifierParams(),
    val wiFiAltitudeFusionParams: WiFiAltitudeFusionParams = WiFiAltitudeFusionParams(),

    val wiFiStairsFusionParams: WiFiStairsFusionParams = WiFiStairsFusionParams(),

    )
