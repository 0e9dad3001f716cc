/*
 * Holds one barcode with its from and to dates, kept as unparsed strings.
 */
package se.daltaria.tt2.internal.core.network.clients.central.request

internal data class DisabledBarcode(
    val barcode: String,
    val fromDate: String,
    val toDate: String
)
