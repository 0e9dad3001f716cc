/*
 * Carries coupons, an optional coupon filter and an error flag for a home item; only the flag can
 * be reassigned.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon

data class HomeCouponData(
    val snapshotToOffers: List<CPCoupon> = emptyList(),
    val couponFilter: CouponFilter? = null,
    var isError: Boolean = false
)
