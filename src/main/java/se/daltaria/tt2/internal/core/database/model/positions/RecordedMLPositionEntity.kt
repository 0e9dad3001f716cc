/*
 * Defines a Room row for table recorded_ml_positions: a floor id with x and y floats, stamped with
 * a string timestamp and an analytic session id.
 */
package se.daltaria.tt2.internal.core.database.model.positions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The fields match RecordedPositionEntity one for one, so only the table name keeps the two kinds
 * apart. An id of 0 gets a generated key on insert.
 */
@Entity(tableName = "recorded_ml_positions")
data class RecordedMLPositionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "analyticSessionId", index = true) val analyticSessionId: String,
    val floorId: String,
    val x: Float,
    val y: Float,
    @ColumnInfo(name = "timestamp", index = true) val timestamp: String,
    @ColumnInfo(name = "requestId") var requestId: String?
)
