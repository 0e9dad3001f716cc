/*
 * Holds entry and exit counts for one entry point, linked to a zone summary by zoneSummaryId.
 */
package se.daltaria.tt2.internal.core.database.model.zones

data class EntryPointSummaryEntity(
    val id: Long = 0,
    val zoneSummaryId: Long,
    val entryPointId: String,
    val entryCount: Int,
    val exitCount: Int
)
