/*
 * Sits between SplashPresenter and its attached SplashViews: each onLogoutCheckDone call is
 * wrapped in a command, recorded, then forwarded to every attached view.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun onLogoutCheckDone(logoutReason: LogoutReason) {
        val command = OnLogoutCheckDoneCommand(logoutReason)
        viewCommands.beforeApply(command)
        // With no view attached, the recorded command waits and is delivered once a view attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onLogoutCheckDone(logoutReason)
        }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this kind, so only the latest reason
     * is replayed.
     */
    inner class OnLogoutCheckDoneCommand internal constructor(val logoutReason: LogoutReason) :
        ViewCommand<SplashView>(
            "onLogoutCheckDone",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: SplashView) {
            mvpView.onLogoutCheckDone(logoutReason)
        }
    }
}
