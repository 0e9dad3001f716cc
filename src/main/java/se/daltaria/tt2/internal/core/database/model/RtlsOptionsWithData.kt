/*
 * Loads one RtlsOptions row with every scan location whose rtlsOptionsId equals its id.
 */
package se.daltaria.tt2.internal.core.database.model

import androidx.room.Embedded
import androidx.room.Relation

data class RtlsOptionsWithData(
    @Embedded val rtlsOptions: RtlsOptionsEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "rtlsOptionsId"
    )
    val scanLocations: List<ScanLocationEntity>
)
