/*
 * Defines a Room row for table recorded_positions: a floor id with x and y floats, stamped with a
 * string timestamp and an analytic session id.
 */
package se.daltaria.tt2.internal.core.database.model.positions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Indexes on analyticSessionId and timestamp speed lookups by session or time. Since timestamp is
 * a String, its index orders rows as text, not as time values.
 */
@Entity(tableName = "recorded_positions")
data class RecordedPositionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "analyticSessionId", index = true) val analyticSessionId: String,
    val floorId: String,
    val x: Float,
    val y: Float,
    @ColumnInfo(name = "timestamp", index = true) val timestamp: String,
    @ColumnInfo(name = "requestId") var requestId: String?
)
