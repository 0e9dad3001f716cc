/*
 * Lists the base map styles the map can show, each carrying its Mapbox style URI in value, the
 * string used when that style is loaded.
 */
package se.daltaria.lib_map.pub.model

enum class WorldMapStyle(val value: String) {
    MAPBOX_STREETS("mapbox://styles/mapbox/streets-v12"),
    LIGHT("mapbox://styles/mapbox/light-v11"),
    DARK("mapbox://styles/mapbox/dark-v11"),
    SATELLITE_STREETS("mapbox://styles/mapbox/satellite-streets-v12"),
    SATELLITE("mapbox://styles/mapbox/satellite-v9"),
    OUTDOORS("mapbox://styles/mapbox/outdoors-v12"),
    STANDARD("mapbox://styles/mapbox/standard"),
    STANDARD_SATELLITE("mapbox://styles/mapbox/standard-satellite");
}
