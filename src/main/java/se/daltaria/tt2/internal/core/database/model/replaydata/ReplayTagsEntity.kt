/*
 * Mirrors the replay data row's fields but keeps them in a separate Room table.
 */
package se.daltaria.tt2.internal.core.database.model.replaydata

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Id 0 lets Room generate the key.
 */
@Entity(tableName = "replay_tags_table")
data class ReplayTagsEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val analyticSessionId: String,
    val identifier: String,
    val vpsSession: Int,
    val fileName: String,
    val uploadType: String
)
