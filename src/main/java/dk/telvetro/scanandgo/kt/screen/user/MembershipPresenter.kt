/*
 * Looks up the logged-in user's membership id on a background thread and hands it to the view. The
 * request is sent only for a logged-in profile with a non-empty sgpPhoneId while membership is
 * enabled in Preferences. A successful response with a body has its id saved to Preferences before
 * the view is told. Exceptions are logged under the Profile category, and in that case the view is
 * not notified.
 */
package dk.telvetro.scanandgo.kt.screen.user

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class MembershipPresenter : MvpPresenter<MembershipPresenterView>() {

    fun loadMemberId() {
        doAsync({
            AppLog.ex(LogCategory.Profile, it)
            AppLog.event(LogCategory.Profile, "failed to get memberId: ${it.message}")
        }) {
            val profile = AccountHolder.profile
            if (!profile.isLoggedIn) return@doAsync
            if (profile.sgpPhoneId.isNullOrEmpty() || !Preferences.membershipEnabled()) return@doAsync

            val response = ServiceApi.getHeimdal()
                .memberId(profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt())
                .execute()

            // A non-successful or empty response is dropped silently, and Preferences.memberId
            // keeps its previous value.
            if (response.isSuccessful && response.body() != null) {
                val memberId = response.body()!!.memberId
                Preferences.memberId = memberId

                // The request ran on a background thread, so the view callback is posted to the
                // main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onGotMembership(memberId)
                }
            }
        }
    }
}
