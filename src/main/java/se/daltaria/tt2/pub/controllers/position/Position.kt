/*
 * Declares item position lookups by barcode or shelf name in suspending, callback and direct
 * forms. It also declares device location reporting, which is marked deprecated in favour of
 * TT2.Device.
 */
package se.daltaria.tt2.pub.controllers.position

import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

interface Position {

    @Deprecated("Use TT2.Device.reportDeviceLocation instead")
    fun reportDeviceLocation(
        position: CoordinateF? = null,
        deviceId: String? = null,
        description: String? = null,
        callback: ((Throwable) -> Unit)? = null
    )

    @Deprecated("Use TT2.Device.startReportingDeviceLocation instead")
    fun startReportingDeviceLocation(
        deviceId: String? = null,
        description: String? = null,
        interval: Long? = null
    )

    @Deprecated("Use TT2.Device.stopReportingDeviceLocation instead")
    fun stopReportingDeviceLocation()

    /**
     * The suspending overload yields an IItemPosition. The callback overloads hand back IItem
     * values instead, and the list overload delivers one list for all the given barcodes.
     */
    suspend fun getByBarcode(barcode: String): IItemPosition?

    fun getByBarcode(barcode: String, callback: (IItem?) -> Unit)

    fun getByBarcode(barcodes: List<String>, callback: (List<IItem>) -> Unit)

    fun getByShelfName(shelfName: String): IItemPosition?
}
