/*
 * Room table of clients, in which only centralServerUrl is required; an id of 0 lets SQLite assign
 * the key.
 */
package se.daltaria.tt2.internal.core.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "clients")
data class ClientEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String?,
    val centralServerUrl: String,
    val dataServerUrl: String?,
)
