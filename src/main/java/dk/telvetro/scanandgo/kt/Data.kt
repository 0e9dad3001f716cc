/*
 * Extension functions that convert store API models into ShopInfoDto and FeatureToggles, and turn
 * a ProductItem into either a ProductObjectDto or a ScanItem for the scanner UI. They also add a
 * validity check for ProductObjectDto and a basket total that prefers the basket-level price. Each
 * converter builds a new object from the receiver's fields and keeps no state.
 */
package dk.telvetro.scanandgo.kt

import android.text.TextUtils

import dk.telvetro.scanandgo.api.heimdal.ApiStore
import dk.telvetro.scanandgo.api.heimdal.ApiStoreSettings
import dk.telvetro.scanandgo.api.salinggroup.Store
import dk.telvetro.scanandgo.scanner.api.dto.FeatureToggles
import dk.telvetro.scanandgo.scanner.api.dto.ProductBasketDto
import dk.telvetro.scanandgo.scanner.api.dto.ProductObjectDto
import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto
import dk.telvetro.scanandgo.scanner.model.ScanItem

import java.util.UUID

fun ApiStore.toShopInfoDto(): ShopInfoDto {
    return ShopInfoDto(storeName, vikingStoreNumber.toInt(), id, storeInfo.zip, storeInfo.city, settings = settings.toFeatureToggles())
}

fun ApiStoreSettings.toFeatureToggles(): FeatureToggles {
    return FeatureToggles(
        isInTesting,
        isDeleted,
        isFromEPOS,
        isPopupStore,
        qrCodeDuration = isQrCodeDuration,
        showAlarmDeactivationHints = isShowAlarmDeactivationHints,
    )
}

fun Store.toShopInfoDto(): ShopInfoDto {
    return ShopInfoDto(
        name,
        vikingStoreId.toInt(),
        // Store id is derived from the Viking store id
        "00000000-0000-0000-0000-00000000$vikingStoreId",
        address.zip,
        address.city,
        settings = settings ?: FeatureToggles()
    )
}

/**
 * The quantity is clamped to at least 1, so a qtyAsInt of 0 or -2 is sent as 1.0f, while 3 is sent
 * as 3.0f.
 */
fun ProductItem.toProductObjectDto(): ProductObjectDto = ProductObjectDto(
    barcode = barcode,
    vikingEan = vikingEan,
    quantity = qtyAsInt().coerceAtLeast(1).toFloat(),
    unitPriceAfterVikingDiscount = netUnitPrice,
    totalPriceWithHeimdalDiscount = netTotalPrice,
    manual = manual,
)

/**
 * TextUtils.isEmpty counts both null and "" as empty, so a nameless product fails, as does one
 * with either price at 0 or below.
 */
fun ProductObjectDto.isValid(): Boolean =
    !TextUtils.isEmpty(name) && unitPriceAfterVikingDiscount > 0 && totalPriceWithHeimdalDiscount > 0

/**
 * totalBasketPrice is used only when it is non-null and positive; a null or 0 value falls back to
 * totalPrice, so 0 gives totalPrice.
 */
val ProductBasketDto.realTotalPrice: Long
    get() = (totalBasketPrice?.takeIf { it > 0 } ?: totalPrice)

/**
 * A null qtyFloat becomes 0f.
 */
fun ProductItem.toScanItem(): ScanItem =
    ScanItem(
        pk,
        barcode,
        createdTs,
        displayName,
        displayTotal,
        unitPrice,
        isPending,
        isWeighted,
        rabat,
        scannedQuantity,
        maxQuantity,
        related.map { dk.telvetro.scanandgo.scanner.model.RelatedItem(it.totalPrice) },
        selected,
        qtyFloat ?: 0f,
        qty,
        // unrecognized items get a random id so they stay distinct
        listId = if (barcode == "itemUnrecognized") UUID.randomUUID().toString() else barcode,
        securityTagType = securityTagType,
    )
