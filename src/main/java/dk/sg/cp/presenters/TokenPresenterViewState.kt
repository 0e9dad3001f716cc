/*
 * Moxy view state for TokenPresenterView. Each call is queued as a command with
 * AddToEndSingleStrategy, forwarded to attached views, and replayed later to views that attach.
 * When no view is attached, the command only waits in the queue.
 */
package dk.sg.cp.presenters

import dk.sg.cp.api.idp.CPTokenResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `TokenPresenterView$$State` : MvpViewState<TokenPresenterView>(), TokenPresenterView {

    /**
     * A newer token replaces a queued older one. A token and an error are different commands,
     * though, so both can sit in the queue and be replayed.
     */
    override fun onTokenReceived(response: CPTokenResponse) {
        val cmd = OnTokenReceivedCommand(response)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for(view in views) {
            view.onTokenReceived(response)
        }

        viewCommands.afterApply(cmd)
    }

    override fun onTokenError(error: Throwable) {
        val cmd = OnTokenErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        for(view in views) {
            view.onTokenError(error)
        }

        viewCommands.afterApply(cmd)
    }

    inner class OnTokenReceivedCommand(val cpTokenResponse: CPTokenResponse) : ViewCommand<TokenPresenterView>("onTokenReceived", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TokenPresenterView) {
            view.onTokenReceived(cpTokenResponse)
        }
    }

    inner class OnTokenErrorCommand(val err: Throwable) : ViewCommand<TokenPresenterView>("onTokenError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TokenPresenterView) {
            view.onTokenError(err)
        }
    }

}
