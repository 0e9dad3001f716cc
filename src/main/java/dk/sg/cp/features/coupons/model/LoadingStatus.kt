/*
 * Three loading states: NOTHING, HIDE and SHOW.
 */
package dk.sg.cp.features.coupons.model

enum class LoadingStatus {
    NOTHING,
    HIDE,
    SHOW
}
