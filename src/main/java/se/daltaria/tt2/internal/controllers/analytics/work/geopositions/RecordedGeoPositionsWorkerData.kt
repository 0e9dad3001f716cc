/*
 * Gives the JSON shape of a geo-position work file: data maps each string key to its list of
 * positions.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.geopositions

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO

@Serializable
internal data class RecordedGeoPositionsWorkerData(
    val data: Map<String, List<RecordedGeoPositionDTO>>
)
