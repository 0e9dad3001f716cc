/*
 * Defines the Room row for the stores table. Each constructor parameter maps to one column. The
 * four nested classes are flattened into that same row through @Embedded with a prefix, so, for
 * example, the address city is stored in column address_city.
 */
package se.daltaria.tt2.internal.core.database.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "stores"
)
data class StoreEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long = 0L,
    @ColumnInfo(name = "externalId") val externalId: String?,
    @ColumnInfo(name = "clientId") val clientId: Long = 0L,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "active") val active: Boolean,
    @ColumnInfo(name = "hasSensorRecordingActive") val hasSensorRecordingActive: Boolean,
    @ColumnInfo(name = "hasWifiRecordingActive") val hasWiFiRecordingActive: Boolean,
    @ColumnInfo(name = "supportedVersionCode") val supportedVersionCode: String?,
    @ColumnInfo(name = "minAndroidVersion") val minAndroidVersion: String?,
    @ColumnInfo("acceptedScoreLimit") val acceptedScoreLimit: Int?,
    @Embedded("address_") val address: Address?,
    @Embedded("dataServerSettings_") val dataServerSettings: DataServerSettings?,
    @Embedded("syncPositionFilter_") val syncPositionFilter: SyncPositionFilter?,
    @Embedded("syncCompassFilter_") val syncCompassFilter: SyncCompassFilter?,
) {
    /**
     * These four columns carry the address_ prefix; when all of them are null, Room reads address
     * back as null.
     */
    data class Address(
        @ColumnInfo(name = "city") val city: String?,
        @ColumnInfo(name = "zipCode") val zipCode: String?,
        @ColumnInfo(name = "address") val address: String?,
        @ColumnInfo(name = "description") val description: String?
    )

    data class DataServerSettings(
        @ColumnInfo("serverAddress") val serverAddress: String?,
        @ColumnInfo("storeId") val storeId: Long?
    )

    /**
     * Uses the same column names as SyncCompassFilter; only the distinct syncPositionFilter_ and
     * syncCompassFilter_ prefixes keep the two sets of columns apart.
     */
    data class SyncPositionFilter(
        @ColumnInfo("isEnabled") val isEnabled: Boolean?,
        @ColumnInfo("syncDistanceInMetersThreshold") val syncDistanceInMetersThreshold: Float?,
        @ColumnInfo("numberOfRescueModesThreshold") val numberOfRescueModesThreshold: Int?,
    )

    data class SyncCompassFilter(
        @ColumnInfo("isEnabled") val isEnabled: Boolean?,
        @ColumnInfo("syncDistanceInMetersThreshold") val syncDistanceInMetersThreshold: Float?,
        @ColumnInfo("numberOfRescueModesThreshold") val numberOfRescueModesThreshold: Int?,
    )
}
