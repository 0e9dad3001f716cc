/*
 * Defines the shared writes that each DAO extending it inherits for its own entity type.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Update

/**
 * Generic Data Access Object
 */
interface GenericDao<Entity> {

    /**
     * REPLACE removes any row that clashes on a key and then inserts, so a clash overwrites the
     * row instead of failing.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplace(entity: Entity)

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplace(entities: List<Entity>)

    /**
     * Update matches rows by primary key; an entity with no matching row changes nothing.
     */
    @Update(onConflict = REPLACE)
    suspend fun update(entity: Entity)

    @Update(onConflict = REPLACE)
    suspend fun update(entity: List<Entity>)
}
