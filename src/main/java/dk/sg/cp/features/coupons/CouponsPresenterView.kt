package dk.sg.cp.features.coupons

import dk.sg.cp.features.coupons.model.CPCoupon
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Интерфейс View
 */
interface CouponsPresenterView : MvpView {
    // возникновение ошибки
    @StateStrategyType(SkipStrategy::class)
    fun onCouponsFeedError(err: Throwable) {
    }

    // возникновение ошибки при обновлении
    @StateStrategyType(SkipStrategy::class)
    fun onCouponsUpdateError(id: String, err: Throwable, couponFilter: CouponFilter?) {
    }

    // обновление списка
    @StateStrategyType(SkipStrategy::class)
    fun onCouponsFeedUpdate(snapshotToOffers: List<CPCoupon>, couponFilter: CouponFilter) {
    }

    // активация купона
    @StateStrategyType(SkipStrategy::class)
    fun onCouponActivated(id: String, couponFilter: CouponFilter?) {
    }

    // деактивация купона
    @StateStrategyType(SkipStrategy::class)
    fun onCouponsDeactivated(id: String, couponFilter: CouponFilter?) {
    }
}
