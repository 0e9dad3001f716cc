/*
 * Loads one client together with its stores, matching each store's clientId to the client's id.
 */
package se.daltaria.tt2.internal.core.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class ClientWithData(
    @Embedded val client: ClientEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "clientId"
    )
    val stores: List<StoreWithData>,
)
