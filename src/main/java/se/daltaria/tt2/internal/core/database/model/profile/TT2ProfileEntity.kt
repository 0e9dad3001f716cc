/*
 * Declares a Room table row that stores one profile's string tags and float speed factors.
 */
package se.daltaria.tt2.internal.core.database.model.profile

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profiles_table")
data class TT2ProfileEntity(
    @PrimaryKey
    val profileId: String,

    val tags: Map<String, String>,

    val speedFactors: Map<String, Float>
)
