/*
 * Defines a Room row describing one replay file by session, identifier and upload type.
 */
package se.daltaria.tt2.internal.core.database.model.replaydata

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default id 0 lets Room generate the key.
 */
@Entity(tableName = "replay_data_table")
data class ReplayDataEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val analyticSessionId: String,
    val identifier: String,
    val vpsSession: Int,
    val fileName: String,
    val uploadType: String
)
