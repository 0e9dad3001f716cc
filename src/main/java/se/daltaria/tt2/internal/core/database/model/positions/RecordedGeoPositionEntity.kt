/*
 * Defines a Room row for table recorded_geo_positions: one position sample with air pressure,
 * longitude and latitude, a tag, and the analytic session it belongs to.
 */
package se.daltaria.tt2.internal.core.database.model.positions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 makes Room assign a new key on insert; analyticSessionId and
 * timestamp are indexed, and requestId is the only mutable field, nullable until set.
 */
@Entity(tableName = "recorded_geo_positions")
data class RecordedGeoPositionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "analyticSessionId", index = true) val analyticSessionId: String,
    val tag: String,
    val airPressure: Double,
    val longitude: Double,
    val latitude: Double,
    @ColumnInfo(name = "timestamp", index = true) val timestamp: String,
    @ColumnInfo(name = "requestId") var requestId: String?
)
