/*
 * Declares the central operations in terms of plain domain lists and models, so turning Retrofit
 * responses into these results is left to the implementation. Mutating calls are typed Any, so
 * callers cannot rely on any particular result value. The interface also hosts the two deprecated
 * wrappers that TT2CentralApi parses the clients and stores bodies into.
 */
package se.daltaria.tt2.internal.core.network.clients.central

import se.daltaria.tt2_domain.model.central.DeviceInfo
import se.daltaria.tt2_domain.model.central.DevicePosition
import se.daltaria.tt2_domain.model.central.Message
import se.daltaria.tt2_domain.model.central.TT2Client
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.central.shelves.BarcodePosition
import se.daltaria.tt2_domain.model.central.shelves.Shelf
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.central.triggerevents.CentralTriggerEventDTO

internal interface TT2CentralClient {

    /**
     * Wraps the clients list from the response body, whereas getClients below returns just the
     * list.
     */
    @Deprecated(message = "old api")
    data class ClientResponse(
        val clients: List<TT2Client>
    )

    suspend fun getClients(): List<TT2Client>

    @Deprecated(message = "old api")
    data class StoresResponse(val stores: List<Store>)


    suspend fun activateSession(
        storeId: Long,
        sessionId: String,
        device: DeviceInfo
    ): Any

    suspend fun getShelfGroups(rtlsOptionsId: Long): List<ShelfGroup>

    /**
     * Takes Long ids, but the API's getShelf takes Int.
     */
    suspend fun getShelf(
        shelfGroupId: Long,
        shelfId: Long
    ): Shelf?

    suspend fun addShelfLevel(
        shelfId: Int,
        shelfLevel: Int
    ): Any

    suspend fun deleteShelfTier(
        shelfGroupId: Long,
        shelfId: Long,
        shelfTierId: Long
    ): Any

    /**
     * overwrite defaults to true and comes before the list, so a caller who omits it must pass the
     * list by name.
     */
    suspend fun setBarcodeShelf(
        storeId: Long,
        overwrite: Boolean = true,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>
    ): Any

    suspend fun getFloorShelfGroups(floorId: Long): List<ShelfGroup>

    /**
     * Takes plain barcode strings and preformatted date-time strings, whereas the API call sends
     * DisabledBarcode objects.
     */
    suspend fun disableBarcodes(
        storeId: Long,
        barcodes: List<String>,
        fromDateTimeFormatted: String,
        toDateTimeFormatted: String
    ): Any

    /**
     * Takes only a shelf id, while the API call defaults the group id to 0.
     */
    suspend fun getShelfBarcodes(
        shelfId: Long
    ): List<ShelfTierBarcodeRelation>

    suspend fun getBarcodePositions(
        storeId: Long,
        barcode: String
    ): List<BarcodePosition>

    suspend fun deleteBarcode(
        storeId: Long,
        barcode: String,
        shelfId: Long,
        shelfTierId: Long,
        shelfTierPosition: Int,
        shelfTierStackLevel: Int? = null
    ): Any

    suspend fun getStores(clientId: Long): List<Store>


    suspend fun getMessages(storeId: Long): List<Message>

    suspend fun getSwapLocations(storeId: Long): List<SwapLocation>

    suspend fun getTriggerEvents(storeId: Long): List<CentralTriggerEventDTO>

    suspend fun uploadDevicePosition(devicePosition: DevicePosition)

}
