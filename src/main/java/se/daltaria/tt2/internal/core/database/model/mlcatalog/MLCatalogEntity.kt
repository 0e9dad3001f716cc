package se.daltaria.tt2.internal.core.database.model.mlcatalog

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Represents a [MLCatalogEntity] internal.
 * There can only be one instance of this entity in the DB at any time.
 * So the primary key will be 'static' and not generated.
 */
@Entity(tableName = "machine_learning_data")
data class MLCatalogEntity(
    @PrimaryKey
    val id: String = "currentMLCatalog",
    val data: String = "data",
)
