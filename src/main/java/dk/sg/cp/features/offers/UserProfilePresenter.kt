/*
 * Fetches the signed-in user's profile off the UI thread, stores it in AppSettings and the SDK
 * wrapper, then reports it to the view on the UI thread. The public load methods differ only in
 * which callback receives the result.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.EMPTY_ERROR_HANDLER
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.sdk.SAGSDKWrapper

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class UserProfilePresenter : MvpPresenter<UserProfilePresenterView>(), KoinComponent {

    /**
     * Koin root scope; the API client is resolved from it on first use.
     */
    private val rootScope = getKoin().rootScope
    val backendApi: CBPackendApi by lazy { rootScope.get<CBPackendApi>() }

    private fun loadProfileAsync(
            clubsFlag: Boolean = false,
            cardsFlag: Boolean = false,
            couponsFlag: Boolean = false,
            couponFilter: CouponFilter = CouponFilter.NONE) {
        // Exceptions in the block go to EMPTY_ERROR_HANDLER, and the blocking execute call stays
        // off the UI thread.
        doAsync(EMPTY_ERROR_HANDLER) {
            // If the user is not logged in, the response fails or the body is null, no callback
            // reaches the view.
            if (AppSettings.isLoggedIn) {
                val call = backendApi.service().checkUserPresence(AppSettings.shoppingListDocId)
                val response = call.execute()
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        // Shared settings are updated before the UI callback, so the view can read
                        // them when notified.
                        AppSettings.currentUser = result
                        AppSettings.userId = result.memberId
                        SAGSDKWrapper.updateMemberId(result.membershipId)
                        AppSettings.hasCards = result.cards.isNotEmpty()
                        App.self.runOnUiThread {
                            // Checked in the order clubs, cards, coupons:
                            // loadProfileForCoupons(filter) sets only couponsFlag and reaches
                            // onLoadForCoupons(result, filter); couponFilter matters in no other
                            // branch.
                            if (clubsFlag) {
                                viewState.onLoadForClubs(result)
                            } else if (cardsFlag) {
                                viewState.onLoadForCards(result)
                            } else if (couponsFlag) {
                                viewState.onLoadForCoupons(result, couponFilter)
                            } else {
                                viewState.onLoad(result)
                            }
                        }
                    }
                }
            }
        }
    }

    fun loadProfile() {
        loadProfileAsync()
    }

    fun loadProfileForClubs() {
        loadProfileAsync(clubsFlag = true)
    }

    fun loadProfileForCards() {
        loadProfileAsync(cardsFlag = true)
    }

    fun loadProfileForCoupons(couponFilter: CouponFilter) {
        loadProfileAsync(couponsFlag = true, couponFilter = couponFilter)
    }
}
