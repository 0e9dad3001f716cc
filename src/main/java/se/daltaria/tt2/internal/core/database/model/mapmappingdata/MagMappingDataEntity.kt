/*
 * Describes one upload by its session, venue and file details. Only id has a default, 0L.
 */
package se.daltaria.tt2.internal.core.database.model.mapmappingdata

data class MagMappingDataEntity(
    val id: Long = 0L,

    val analyticSessionId: String,
    val identifier: String,
    val vpsSession: Int,
    val venueId: String,
    val fileName: String,
    val uploadType: String
)
