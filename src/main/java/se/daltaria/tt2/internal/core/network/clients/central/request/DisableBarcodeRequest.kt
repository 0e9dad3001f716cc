/*
 * Holds several barcodes that share one date range and expands them into one record each.
 */
package se.daltaria.tt2.internal.core.network.clients.central.request

internal data class DisableBarcodeRequest(
    val barcodes: List<String>,
    val fromDate: String,
    val toDate: String,
) {
    /**
     * Keeps the order and duplicates of barcodes; an empty barcodes list gives an empty result.
     */
    fun create(): List<DisabledBarcode> {
        return barcodes.map { DisabledBarcode(
            barcode = it,
            fromDate = fromDate,
            toDate = toDate
        ) }
    }
}
