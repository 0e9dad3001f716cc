/*
 * Two constants, CHECK_PRICE and SAG, carrying no data of their own.
 */
package dk.sg.cp.features.common.ui

enum class MenuItem {
    CHECK_PRICE,
    SAG
}
