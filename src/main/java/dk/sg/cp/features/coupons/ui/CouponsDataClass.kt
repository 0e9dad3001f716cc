/*
 * Process-wide holder for two coupon lists, shared through companion properties; readers get
 * copies and writers replace the whole contents.
 */
package dk.sg.cp.features.coupons.ui

import dk.sg.cp.features.coupons.model.CPCoupon

class CouponsDataClass {

    companion object {

        private val couponsList = mutableListOf<CPCoupon>()

        private val clubsCouponsList = mutableListOf<CPCoupon>()

        /**
         * The getter returns a toList snapshot, so later sets don't change lists that were already
         * handed out.
         */
        var couponsObjects: List<CPCoupon>
            get() = couponsList
                .toList()
            set(objects) {
                couponsList.clear()
                couponsList.addAll(objects)
            }

        var clubsCouponsObjects: List<CPCoupon>
            get() = clubsCouponsList
                .toList()
            set(objects) {
                clubsCouponsList.clear()
                clubsCouponsList.addAll(objects)
            }
    }
}
