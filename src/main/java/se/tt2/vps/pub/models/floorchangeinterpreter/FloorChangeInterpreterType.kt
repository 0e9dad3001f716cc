package se.tt2.vps.pub.models.floorchangeinterpreter

/** What decides a floor change: Wi-Fi, the barometer, both, or Wi-Fi confirmed by stairs. */
enum class FloorChangeInterpreterType { WIFI, BAROMETER, FUSION, WIFI_STAIRS_FUSION }
