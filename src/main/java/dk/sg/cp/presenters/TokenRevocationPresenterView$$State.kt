/*
 * Keeps each token revocation result or error as a Moxy view command and passes it to every
 * attached view, so a view that attaches later can be replayed the latest outcome. Each override
 * builds its command, queues it with beforeApply, returns early when no view is attached, and
 * otherwise calls each view and then afterApply.
 */
package dk.sg.cp.presenters

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import okhttp3.ResponseBody

class `TokenRevocationPresenterView$$State` : MvpViewState<TokenRevocationPresenterView>(),
    TokenRevocationPresenterView {
    inner class OnTokenRevocationCommand(val resp: ResponseBody) :
        ViewCommand<TokenRevocationPresenterView>(
            "onTokenRevocation", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: TokenRevocationPresenterView) {
            view.onTokenRevocation(resp)
        }
    }

    override fun onTokenRevocation(body: ResponseBody) {
        val command = OnTokenRevocationCommand(body)
        // Queuing before the view check keeps the command for replay even with no views, and
        // AddToEndSingleStrategy first drops an earlier command of the same type.
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onTokenRevocation(body)
        }

        viewCommands.afterApply(command)
    }

    inner class OnTokenRevocationErrorCommand(val err: Throwable) :
        ViewCommand<TokenRevocationPresenterView>(
            "onTokenRevocationError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: TokenRevocationPresenterView) {
            view.onTokenRevocationError(err)
        }
    }

    override fun onTokenRevocationError(e: Throwable) {
        val command = OnTokenRevocationErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onTokenRevocationError(e)
        }

        viewCommands.afterApply(command)
    }
}
