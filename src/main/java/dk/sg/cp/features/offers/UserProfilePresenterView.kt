/*
 * Profile callbacks, one per load variant; the empty default bodies let a view override only those
 * it uses.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.features.coupons.CouponFilter

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface UserProfilePresenterView : MvpView {

    /**
     * SkipStrategy keeps the call out of the queue, so a result arriving while no view is attached
     * is dropped, not replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onLoad(result: CPUserProfileResult) {}
    @StateStrategyType(SkipStrategy::class)
    fun onLoadForClubs(result: CPUserProfileResult) {}
    @StateStrategyType(SkipStrategy::class)
    fun onLoadForCards(result: CPUserProfileResult) {}
    @StateStrategyType(SkipStrategy::class)
    fun onLoadForCoupons(result: CPUserProfileResult, couponFilter: CouponFilter) {}
}
