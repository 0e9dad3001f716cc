/*
 * Defines a Room row for a replay crash record, including venue and central server fields.
 */
package se.daltaria.tt2.internal.core.database.model.replaydata

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default 0 lets Room generate the key on insert.
 */
@Entity(tableName = "replay_crash_table")
data class ReplayCrashEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val analyticSessionId: String?,
    val identifier: String,
    val vpsSession: Int,
    val fileName: String,
    val uploadType: String,
    val centralServer: String,
    val venueId: String
)
