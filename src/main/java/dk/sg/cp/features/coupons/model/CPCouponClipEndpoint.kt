/*
 * Holds a single clip endpoint string, which is empty unless it is set.
 */
package dk.sg.cp.features.coupons.model

data class CPCouponClipEndpoint(var clipEndpoint: String = "")
