/*
 * Room table of scan locations, each owned by one RtlsOptionsEntity row and read back through
 * RtlsOptionsWithData.
 */
package se.daltaria.tt2.internal.core.database.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * CASCADE removes a parent's scan locations when the parent is deleted. The rtlsOptionsId index
 * serves both that delete and the relation lookup, so neither needs to scan the whole table.
 */
@Entity(
    tableName = "scan_locations",
    foreignKeys = [
        ForeignKey(
            entity = RtlsOptionsEntity::class,
            parentColumns = ["id"],
            childColumns = ["rtlsOptionsId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("rtlsOptionsId")]
)
data class ScanLocationEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val rtlsOptionsId: Long = 0,
    val code: String,
    val xInMeters: Float,
    val yInMeters: Float,
    val direction: Double,
    val isRouteLocation: Boolean,
    val type: Int,
)
