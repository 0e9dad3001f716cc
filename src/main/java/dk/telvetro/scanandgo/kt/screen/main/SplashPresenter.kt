package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.JwtUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class SplashPresenter : MvpPresenter<SplashView>() {

    /**
     * Checks the stored ID token against the release date and reports
     * to the view whether a logout is required
     */
    fun checkIfLogoutIsRequired() {
        // Empty string means no login is stored; any non-empty value is treated as a token to
        // check.
        val accessToken = AccountHolder.profile.getSafeIdToken()

        // if there is no login info stored, just transition to the next screen
        if (accessToken.isEmpty()) {
            // Every outcome posts to the main dispatcher, so the view is always called on the UI
            // thread, even when invoked from elsewhere.
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onLogoutCheckDone(LogoutReason.NONE)
            }
        } else {
            // check if logout is required
            if (JwtUtil.isLogoutRequired(accessToken, Preferences.RELEASE_DATE)) {
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onLogoutCheckDone(LogoutReason.RELEASE_DATE)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onLogoutCheckDone(LogoutReason.NONE)
                }
            }
        }
    }

}
