/*
 * Forwards each TT2CentralClient call to the Retrofit-backed TT2CentralApi inside
 * Utils.asApiResult. Lookups return domain lists, either taken from a field of a response object
 * or read from a Retrofit Response body. Writes and deletes build request objects from their
 * arguments and return the raw Response<Unit>. The api reference is the only state, so calls have
 * no required order.
 */
package se.daltaria.tt2.internal.core.network.clients.central

import retrofit2.Response

import se.daltaria.tt2.internal.core.network.Utils
import se.daltaria.tt2.internal.core.network.clients.central.request.ActivateSessionRequest
import se.daltaria.tt2.internal.core.network.clients.central.request.DisableBarcodeRequest
import se.daltaria.tt2.internal.core.network.clients.central.request.SetBarcodeShelfRequest
import se.daltaria.tt2.internal.core.network.clients.central.request.ShelfTier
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

internal class TT2CentralClientImpl(val api: TT2CentralApi): TT2CentralClient {

    override suspend fun getClients(): List<TT2Client> {
        return Utils.asApiResult {
            // getClients and getStores take the list from a field of the response object instead
            // of reading a Response body.
            api.getClients().clients
        }
    }

    override suspend fun getStores(clientId: Long): List<Store> {
        return Utils.asApiResult {
            api.getStores(clientId).stores
        }
    }

    override suspend fun getBarcodePositions(storeId: Long, barcode: String): List<BarcodePosition> {
        return Utils.asApiResult {
            // Retrofit's body() is null for a non-2xx reply or a missing body, and that case
            // becomes an empty list here. getTriggerEvents, getMessages, getFloorShelfGroups and
            // getSwapLocations do the same.
            api.getBarcodePosition(storeId, barcode).body() ?: emptyList()
        }
    }

    override suspend fun getShelfBarcodes(
        shelfId: Long
    ): List<ShelfTierBarcodeRelation> {
        return Utils.asApiResult {
            api.getShelfBarcodes(
                shelfId = shelfId
            )
        }
    }

    override suspend fun setBarcodeShelf(
        storeId: Long,
        overwrite: Boolean,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>
    ): Response<Unit> {
        return Utils.asApiResult {
            // The whole relation list goes out in one request, with storeId and the overwrite flag
            // carried inside the request body.
            api.postSetBarcodeShelf(
                request = SetBarcodeShelfRequest(
                    storeId = storeId,
                    overwrite = overwrite,
                    shelfTierBarcodeRelations = shelfTierBarcodeRelation,
                )
            )
        }
    }

    override suspend fun getShelfGroups(rtlsOptionsId: Long): List<ShelfGroup> {
        return Utils.asApiResult {
            api.getShelfGroups(
                rtlsOptionsId = rtlsOptionsId
            )
        }
    }

    override suspend fun addShelfLevel(shelfId: Int, shelfLevel: Int): Response<Unit> {
        return Utils.asApiResult {
            // The first argument is a fixed 0L, and the body is a one-element list whose tier has
            // a null first field. The Int shelfId is sent both as a Long and inside the tier, so
            // addShelfLevel(12, 3) sends 12L and ShelfTier(null, 12, 3).
            api.postAddShelfLevel(
                0L,
                shelfId = shelfId.toLong(),
                request = listOf(
                    ShelfTier(null, shelfId, shelfLevel)
                )
            )
        }
    }

    override suspend fun getShelf(shelfGroupId: Long, shelfId: Long): Shelf? {
        // toInt keeps only the low 32 bits, so both ids must lie within Int range, and the result
        // may be null.
        return Utils.asApiResult { api.getShelf(shelfGroupId.toInt(), shelfId.toInt()) }
    }

    override suspend fun deleteShelfTier(shelfGroupId: Long, shelfId: Long, shelfTierId: Long): Response<Unit> {
        return Utils.asApiResult { api.deleteShelfTier(shelfGroupId, shelfId, shelfTierId) }
    }

    override suspend fun deleteBarcode(
        storeId: Long,
        barcode: String,
        shelfId: Long,
        shelfTierId: Long,
        shelfTierPosition: Int,
        shelfTierStackLevel: Int?
    ): Response<Unit> {

        return Utils.asApiResult {
            // All six values are passed by position, so their order must match the api
            // declaration, and a null stack level is passed on as null.
            api.deleteBarcode(
                storeId,
                barcode,
                shelfId,
                shelfTierId,
                shelfTierPosition,
                shelfTierStackLevel
            )
        }
    }

    override suspend fun disableBarcodes(
        storeId: Long,
        barcodes: List<String>,
        fromDateTimeFormatted: String,
        toDateTimeFormatted: String
    ): Response<Unit> {
        return Utils.asApiResult {
            // The date strings are sent exactly as the caller formatted them, and the api receives
            // what create() returns rather than the DisableBarcodeRequest itself.
            api.putDisableBarcodes(
                storeId = storeId,
                request = DisableBarcodeRequest(
                    barcodes = barcodes,
                    fromDate = fromDateTimeFormatted,
                    toDate = toDateTimeFormatted
                ).create()
            )
        }
    }

    override suspend fun getTriggerEvents(storeId: Long):  List<CentralTriggerEventDTO> {
        return Utils.asApiResult { api.getTriggerEvents(storeId).body() ?: emptyList() }
    }

    override suspend fun getMessages(storeId: Long): List<Message> {
        return Utils.asApiResult { api.getMessages(storeId).body() ?: emptyList() }
    }

    override suspend fun uploadDevicePosition(devicePosition: DevicePosition) {
        // The call's result is discarded and Unit is returned, unlike the other writes, which
        // return Response<Unit>.
        Utils.asApiResult { api.putDevicePosition(devicePosition) }
    }

    override suspend fun activateSession(storeId: Long, sessionId: String, device: DeviceInfo): Response<Unit> {
        return Utils.asApiResult {
            // The domain DeviceInfo is copied field by field into the request's nested DeviceInfo,
            // so a field added to either type must also be mapped here.
            api.postActivateSession(
                storeId = storeId,
                request = ActivateSessionRequest(
                    sessionId = sessionId,
                    device = ActivateSessionRequest.DeviceInfo(
                        appVersion = device.appVersion,
                        deviceModel = device.deviceModel,
                        id = device.id,
                        operatingSystem = device.operatingSystem,
                        osVersion = device.osVersion
                    )
                )
            )
        }
    }

    override suspend fun getFloorShelfGroups(floorId: Long): List<ShelfGroup> {
        // floorId is passed as rtlsOptionsId, the parameter name getShelfGroups also uses, but
        // here the Response body is read.
        return Utils.asApiResult { api.getFloorShelfGroups(rtlsOptionsId = floorId).body() ?: emptyList() }
    }

    override suspend fun getSwapLocations(storeId: Long): List<SwapLocation> {
        return Utils.asApiResult { api.getSwapLocations(storeId).body() ?: emptyList() }
    }

}
