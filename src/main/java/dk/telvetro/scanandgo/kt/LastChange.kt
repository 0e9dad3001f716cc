/*
 * Enumerates kinds of the latest change, with NONE as the no-change value.
 */
package dk.telvetro.scanandgo.kt

enum class LastChange {
    SCAN_BARCODE,
    ENTER_BARCODE,
    QUANTITY_CHANGE,
    NONE,
}
