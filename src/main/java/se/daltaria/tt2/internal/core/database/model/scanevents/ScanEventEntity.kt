/*
 * Holds one scanned barcode record with its session, timestamp and optional shelf, coordinate,
 * user-position and zone details. Only requestId can be reassigned after construction.
 */
package se.daltaria.tt2.internal.core.database.model.scanevents

/**
 * Being a data class, it compares by all fields, and type is SHELF unless another value is passed.
 */
data class ScanEventEntity(
    val id: Long,
    val analyticSessionId: String,
    var requestId: String?,
    val barcode: String,
    val rtlsOptionsId: Long?,
    val shelfId: Long?,
    val shelfTierId: Long?,
    val shelfTierPosition: Int?,
    val shelfSectionId: String?,
    val sectionPosition: Int?,
    val shelfPositionFromLeftToRight: Int?,
    val x: Float?,
    val y: Float?,
    val timestamp: String,
    val type: String = "SHELF",
    val userPositionX: Double?,
    val userPositionY: Double?,
    val userPositionType: String?,
    val zoneIds: List<String>?
)
