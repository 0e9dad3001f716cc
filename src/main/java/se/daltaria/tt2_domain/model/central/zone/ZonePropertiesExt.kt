/*
 * Checks whether the fields a point or polygon feature requires are present.
 */
package se.daltaria.tt2_domain.model.central.zone

fun ZoneProperties.isValidPointProperties(): Boolean {
    return parentId != null && description != null
}

fun ZoneProperties.isValidPolygonProperties(): Boolean {
    // An empty names list also fails.
    return name != null && names != null && names?.isNotEmpty() == true && id != null
}
