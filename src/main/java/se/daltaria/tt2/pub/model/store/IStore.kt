package se.daltaria.tt2.pub.model.store

import se.daltaria.tt2_domain.model.central.location.IScanLocation

/**
 * Exposed store configuration
 *
 * @property id the store id
 * @property name the store name
 * @property externalId the store external id
 * @property address the store address
 * @property latitude the store latitude value
 * @property longitude the store longitude value
 * @property startScanLocations possible start scan locations in the store
 * @property stopScanLocations possible stop scan locations in the store
 * @property floors all possible store floors
 * @property active whether this store is active or not
 */
interface IStore {
    val id: Long
    val name: String
    val externalId: String?
    val address: Address
    val latitude: Double
    val longitude: Double
    val startScanLocations: List<IScanLocation>
    val stopScanLocations: List<IScanLocation>
    val floors: List<Floor>
    val active: Boolean

    /**
     * Possible to fetch any store cradle location
     *
     * @property getZebraPersonalShopperCradleLocation fetch any cradleId from Zebra Personal Shopper field -> returns [IScanLocation]
     * @property getZebraPersonalShopperCradleStartLocation fetch any cradleId from Zebra Personal Shopper field -> returns [IScanLocation]
     */
    fun getZebraPersonalShopperCradleLocation(cradleId: String): IScanLocation?
    /**
     * Same cradle id lookup as the method above, but for the start scan location; both return a
     * non-null IScanLocation.
     */
    fun getZebraPersonalShopperCradleStartLocation(cradleId: String): IScanLocation?

    /**
     * Postal address of a store; any field may be missing.
     */
    interface Address {
        val address: String?
        val city: String?
        val description: String?
        val zipCode: String?
    }
}
