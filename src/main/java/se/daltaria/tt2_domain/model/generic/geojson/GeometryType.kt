package se.daltaria.tt2_domain.model.generic.geojson

/**
 * The GeoJSON geometry types, named as in the "type" member.
 */
enum class GeometryType {
    Polygon,
    Point,
    MultiPolygon
}
