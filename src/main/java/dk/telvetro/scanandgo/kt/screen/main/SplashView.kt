package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView

/**
 * Implemented both by the real screen and by the buffering state class.
 */
interface SplashView : MvpView {

    /**
     * Called when the logout check has finished, with the reason for logging out (or NONE)
     */
    fun onLogoutCheckDone(logoutReason: LogoutReason)

}
