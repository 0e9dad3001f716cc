package se.daltaria.tt2_domain.model.central.location

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.central.TT2ServerConnection
import se.daltaria.tt2_domain.util.extensions.toIScanLocation

/**
 * A class representing a store.
 *
 * @property id An id for the store.
 * @property externalId An external id for the store.
 * @property name A name that the store has.
 * @property latitude A value representing the store's latitude.
 * @property longitude A value representing the store's longitude.
 * @property active A boolean value to check if the store is active or not.
 * @property hasSensorRecordingActive A boolean value to check if sensor recording is enabled.
 * @property hasWiFiRecordingActive A boolean value to check if wi-fi recording is enabled.
 * @property rtlsOptionsList A list of [RTLSOptions] that belongs to the store.
 * @property address An [Address] that the store has.
 * @property serverConnection The [TT2ServerConnection] for the store.
 * @property statServerConnection The [TT2ServerConnection] of the stat server for the store.
 * @property supportedVersionCode Version code for the store.
 * @property minIosVersion The min supported ios version for the store.
 * @property minAndroidVersion The min supported android version for the store.
 * @property syncPositionFilter The filter to use when syncing position data for the store.
 * @property syncCompassFilter The filter to use when syncing compass data for the store.
 * @property positionServiceSettings The settings to apply to the position-service for the store.
 * @property acceptedScoreLimit The accepted score limit, or null if not set.
 */

@Serializable
data class Store(
    val id: Long,
    val externalId: String?,
    val name: String?,
    val latitude: Double,
    val longitude: Double,
    val active: Boolean,
    val hasSensorRecordingActive: Boolean,
    val hasWiFiRecordingActive: Boolean,
    val rtlsOptionsList: List<RTLSOptions>,
    val address: Address,
    val serverConnection: TT2ServerConnection,
    val statServerConnection: TT2ServerConnection,
    val supportedVersionCode: String?,
    val minIosVersion: String?,
    val minAndroidVersion: String?,
    val syncPositionFilter: SyncFilter,
    val syncCompassFilter: SyncFilter,
    val positionServiceSettings: PositionServiceSettings?,
    val acceptedScoreLimit: Int?
) {
    /**
     * Keeps rtlsOptionsList order and then each option's scanLocations order, with no
     * de-duplication, so a location listed under two options appears twice. Returns an empty list
     * when there are no options or no START locations.
     */
    fun getAllStartScanLocations(): List<IScanLocation> {
        val allScanLocations = mutableListOf<IScanLocation>()
        rtlsOptionsList.forEach { rtlsOption ->
            allScanLocations.addAll(rtlsOption.scanLocations.filter { it.locationType == ScanLocation.Type.START }
                .map { it.toIScanLocation() })
        }
        return allScanLocations
    }

    /**
     * Same walk and ordering as getAllStartScanLocations, keeping only STOP locations.
     */
    fun getAllStopScanLocations(): List<IScanLocation> {
        val allScanLocations = mutableListOf<IScanLocation>()
        rtlsOptionsList.forEach { rtlsOption ->
            allScanLocations.addAll(rtlsOption.scanLocations.filter { it.locationType == ScanLocation.Type.STOP }
                .map { it.toIScanLocation() })
        }
        return allScanLocations
    }

    /**
     * Includes every location whatever its type, so its size can exceed the start and stop lists
     * combined when other types exist.
     */
    fun getAllScanLocations(): List<IScanLocation> {
        val allScanLocations = mutableListOf<IScanLocation>()
        rtlsOptionsList.forEach { rtlsOption ->
            allScanLocations.addAll(rtlsOption.scanLocations.map { it.toIScanLocation() })
        }
        return allScanLocations
    }

    /**
     * Leaves out address, serverConnection, the version strings, both sync filters and
     * acceptedScoreLimit, so two stores can print the same text while not being equal.
     */
    override fun toString(): String {
        return "Store(id=$id, externalId=$externalId, name='$name', latitude=$latitude, longitude=$longitude, active=$active, statServerConnection=$statServerConnection, hasSensorRecordingActive=$hasSensorRecordingActive, hasWiFiRecordingActive=$hasWiFiRecordingActive, rtlsOptionsList=$rtlsOptionsList, positionServiceSettings=$positionServiceSettings)"
    }

    @Serializable
    data class Address(
        val city: String?,
        val zipCode: String?,
        val address: String?,
        val description: String?,
    )

    /**
     * Each value type lives in its own map, so one key can hold an Int and a Boolean at once, and
     * a missing map deserializes as empty rather than null.
     */
    @Serializable
    data class PositionServiceSettings(
        val boolValues : Map<String, Boolean> = mapOf(),
        val stringValues : Map<String, String> = mapOf(),
        val stringArrayValues : Map<String, List<String>> = mapOf(),
        val intValues : Map<String, Int> = mapOf(),
        val intArrayValues : Map<String, List<Int>> = mapOf(),
        val floatValues : Map<String, Float> = mapOf(),
        val floatArrayValues : Map<String, List<Float>> = mapOf()
    ) {
        /**
         * Null means the key is absent from intValues; it does not look in floatValues or
         * stringValues for the same key.
         */
        fun getIntValue(key: String): Int? {
            return intValues[key]
        }

        fun getBoolValue(key: String): Boolean? {
            return boolValues[key]
        }

        fun getFloatValue(key: String): Float? {
            return floatValues[key]
        }

        fun getStringValue(key: String): String? {
            return stringValues[key]
        }

        /**
         * Copies the stored list into a new boxed array on every call, so writes to the array
         * never reach the settings. Returns null only when the key is absent, and an empty array
         * for an empty list.
         */
        fun getFloatArrayValues(key: String): Array<Float>? {
            return floatArrayValues[key]?.toTypedArray()
        }

        fun getIntArrayValues(key: String): Array<Int>? {
            return intArrayValues[key]?.toTypedArray()
        }
    }

    /**
     * With no fields sent, the filter is disabled with a 12 metre distance threshold and a
     * rescue-mode threshold of 1.
     */
    @Serializable
    data class SyncFilter(
        val isEnabled: Boolean = false,
        val syncDistanceInMetersThreshold : Float = 12f,
        val numberOfRescueModesThreshold : Int = 1
    )
}
