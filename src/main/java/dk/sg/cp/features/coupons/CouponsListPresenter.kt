/*
 * Drives the coupon list screen. It loads coupons from the repository, filters them by club, and
 * activates or deactivates single coupons through the backend. Loading runs in the presenter's
 * coroutine scope. Activation and deactivation run blocking requests on Anko background threads
 * and post their results to the main thread. Each result goes to the Moxy view state, and
 * SAGSDKWrapper's personalized offers follow along: loaded and activated coupons are added, and
 * deactivated ones are removed. Uncaught exceptions from either path end in onProcessError.
 */
package dk.sg.cp.features.coupons

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.CPCouponClipEndpoint
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.CouponsRepository
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.sg.cp.util.StringUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Логика для списка купонов
 */
@InjectViewState
class CouponsListPresenter : MvpPresenter<CouponsPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    /**
     * evictFlag goes straight to CouponsRepository.get, and the filter chosen here is echoed back
     * to the view with the result.
     */
    fun subscribeToCouponsFeed(evictFlag: Boolean = false, couponFilter: CouponFilter = CouponFilter.NONE) {
        presenterScope.launch(exceptionHandler) {
            // получаем купоны из репозитория
            val snapshotToOffers = CouponsRepository.get(evictFlag)
            // The SDK receives every fetched coupon before filtering, so the filter only narrows
            // what the view shows.
            SAGSDKWrapper.addPersonalizedOffers(snapshotToOffers)
            val filteredSnapshotToOffers = when (couponFilter) {
                CouponFilter.CLUBS -> {
                    // A club that is null or blank counts as no club: with clubs "A", "" and null,
                    // CLUBS keeps one coupon and NON_CLUBS keeps two.
                    snapshotToOffers.filter { !it.club.isNullOrBlank() }
                }
                CouponFilter.NON_CLUBS -> {
                    snapshotToOffers.filter { it.club.isNullOrBlank() }
                }
                else -> snapshotToOffers
            }
            // передаём список купонов во view
            viewState.onCouponsFeedUpdate(filteredSnapshotToOffers, couponFilter)
        }
    }

    fun activateOffer(cpCoupon: CPCoupon, couponFilter: CouponFilter?) {
        doAsync({ onProcessError(it) }) {
            // execute() blocks, which is why this runs inside doAsync. A missing id or
            // clipEndpoint is sent as an empty string.
            val response = backend.service()
                    .activateOffer(cpCoupon.id ?: "", CPCouponClipEndpoint(cpCoupon.clipEndpoint ?: ""))
                    .execute()
            if (response.isSuccessful) {
                val body = response.body()

                App.self.runOnUiThread {
                    // The view gets the offerId from the response body, or "" if the body or field
                    // is absent.
                    viewState.onCouponActivated(body?.offerId ?: "", couponFilter)
                    SAGSDKWrapper.addPersonalizedOffers(listOf(cpCoupon))
                }

                // логируем ивенты для аналитики
                EventLogger.logFBEvent("fb_mobile_achievement_unlocked")
                // Logging runs on the background thread after the UI block is posted, so it can
                // happen before the view update.
                EventLogger.logEmarsysEvent("pOfferActivated", mutableMapOf("pmrid" to (cpCoupon.id ?: "")))
                if (cpCoupon.isReward()) {
                    EventLogger.logEmarsysEvent("pOfferActivatedReward", mutableMapOf("pmrid" to (cpCoupon.id ?: "")))
                }
            } else {
                App.self.runOnUiThread {
                    // A non-success response becomes a per-coupon error keyed by id, unlike thrown
                    // exceptions, which go to onCouponsFeedError.
                    val err = StringUtils.parseErrorBodyToException(response)
                    viewState.onCouponsUpdateError(cpCoupon.id ?: "", err, couponFilter)
                }
            }
        }
    }

    fun deactivateOffer(cpCoupon: CPCoupon, couponFilter: CouponFilter?) {
        doAsync({ onProcessError(it) }) {
            val response = backend.service()
                    .deactivateOffer(cpCoupon.id ?: "", CPCouponClipEndpoint(cpCoupon.clipEndpoint ?: ""))
                    .execute()
            if (response.isSuccessful) {
                val body = response.body()
                // Unlike activation, the SDK update here happens on the background thread before
                // the UI post.
                SAGSDKWrapper.removePersonalizedOffers(listOf(cpCoupon))

                App.self.runOnUiThread {
                    viewState.onCouponsDeactivated(body?.offerId!!, couponFilter)
                }
                // логируем ивенты для аналитики
                EventLogger.logEmarsysEvent("pOfferDeactivated", mutableMapOf("pmrid" to (cpCoupon.id ?: "")))
                if (cpCoupon.isReward()) {
                    EventLogger.logEmarsysEvent("pOfferDeactivatedReward", mutableMapOf("pmrid" to (cpCoupon.id ?: "")))
                }
            } else {
                App.self.runOnUiThread {
                    val err = StringUtils.parseErrorBodyToException(response)
                    viewState.onCouponsUpdateError(cpCoupon.id ?: "", err, couponFilter)
                }
            }
        }
    }

    // общий обработчик ошибок
    private fun onProcessError(err: Throwable) {
        // Both doAsync failures and coroutine failures land here. Network exceptions during
        // activation are therefore reported as feed errors on the main thread.
        App.self.runOnUiThread { viewState.onCouponsFeedError(err) }
    }

    // обработчик ошибок корутин
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // This handler is attached at launch in subscribeToCouponsFeed, so repository or SDK
        // exceptions there are passed to the view.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onProcessError(exception)
        }
    }
}
