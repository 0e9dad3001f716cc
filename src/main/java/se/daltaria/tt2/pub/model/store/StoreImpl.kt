/*
 * Turns a domain Store into the IStore model and answers cradle lookups on it. fromDomainStore
 * walks the store's RTLS options, keeps START and STOP scan locations in two separate lists, tags
 * each with its option's id as floorLevelId, and maps each option to a Floor. The two cradle
 * lookups then search those lists through findZebraCradleStartLocation.
 */
package se.daltaria.tt2.pub.model.store

import se.daltaria.tt2.internal.core.common.extensions.findZebraCradleStartLocation
import se.daltaria.tt2.internal.core.common.extensions.toFloor
import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal data class StoreImpl(
    override val id: Long,
    override val externalId: String?,
    override val name: String,
    override val latitude: Double,
    override val longitude: Double,
    override val active: Boolean,
    override val address: IStore.Address,
    override val startScanLocations: List<IScanLocation>,
    override val stopScanLocations: List<IScanLocation>,
    override val floors: List<Floor>
) : IStore {

    /**
     * Searches only the START list, so a cradle that appears only among STOP locations gives null
     * here.
     */
    override fun getZebraPersonalShopperCradleStartLocation(cradleId: String): IScanLocation? {
        return startScanLocations.findZebraCradleStartLocation(cradleId)
    }

    /**
     * Checks the START list first and falls back to the STOP list only when that returns null. If
     * a cradle id appears in both lists, the START location wins.
     */
    override fun getZebraPersonalShopperCradleLocation(cradleId: String): IScanLocation? {
        return startScanLocations.findZebraCradleStartLocation(cradleId)
            ?: stopScanLocations.findZebraCradleStartLocation(cradleId)
    }

    internal companion object {
        /**
         * A null store maps to null. Otherwise run makes the Store's members the receiver. For
         * example, an option with id 7 holding one START and one STOP location adds one entry to
         * each list, both with floorLevelId 7. Locations of any other type are dropped. List order
         * follows rtlsOptionsList, then each option's scanLocations.
         */
        fun fromDomainStore(store: Store?): IStore? = store?.run {
            val startScanLocations: MutableList<IScanLocation> = mutableListOf()
            /**
             * A store can contain multiple rtls options, which can each contain multiple scan
             * locations. So has to map over the rtlsOptionsList to get all it's scanLocations and
             * then filter the START scanLocation list
             */
            rtlsOptionsList.forEach { options ->
                options.scanLocations
                    .filter { location -> location.locationType == ScanLocation.Type.START }
                    .let { scanLocations ->
                        scanLocations.forEach { location ->
                            startScanLocations.add(
                                ScanLocationImpl(
                                    code = location.code,
                                    position = CoordinateF(
                                        x = location.x,
                                        y = location.y,
                                    ),
                                    direction = location.direction,
                                    floorLevelId = options.id,
                                )
                            )
                        }
                    }
            }
            // Builds the STOP list the same way as the START list, so each option's scanLocations
            // is walked a second time.
            val stopScanLocations: MutableList<IScanLocation> = mutableListOf()
            rtlsOptionsList.forEach { options ->
                options.scanLocations
                    .filter { location -> location.locationType == ScanLocation.Type.STOP }
                    .let { scanLocations ->
                        scanLocations.forEach { location ->
                            stopScanLocations.add(
                                ScanLocationImpl(
                                    code = location.code,
                                    position = CoordinateF(
                                        x = location.x,
                                        y = location.y,
                                    ),
                                    direction = location.direction,
                                    floorLevelId = options.id,
                                )
                            )
                        }
                    }
            }
            StoreImpl(
                id = id,
                externalId = externalId,
                name = name ?: "",
                latitude = latitude,
                longitude = longitude,
                active = active,
                address = object : IStore.Address {
                    override val city: String?
                        get() = this@run.address.city
                    override val zipCode: String?
                        get() = this@run.address.zipCode
                    override val address: String?
                        get() = this@run.address.address
                    override val description: String?
                        get() = this@run.address.description
                },
                startScanLocations = startScanLocations,
                stopScanLocations = stopScanLocations,
                floors = rtlsOptionsList.map { rtlsOptions ->
                    rtlsOptions.toFloor()
                }
            )
        }
    }
}
