/*
 * Converts a feature's geometry from longitude/latitude to meters with the given converter,
 * keeping id, properties and featureType as they are; a null geometry stays null.
 */
package se.daltaria.tt2_domain.model.generic.geojson.extensions

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.geojson.Feature

fun Feature.fromLngLatToMeter(converter: CoordinateConverter): Feature {
    return Feature(
        id = this.id,
        properties = this.properties,
        geometry = this.geometry?.fromLngLatToMeter(converter),
        featureType = this.featureType
    )
}
