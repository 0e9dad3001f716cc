/*
 * Re-runs onProductScanned with an empty first argument and the given barcode.
 */
package features.tt2

internal suspend fun retryStoreCheckin(retryThisBarcodeAfterCheckin: String) {
    TT2Service.onProductScanned("", retryThisBarcodeAfterCheckin)
}
