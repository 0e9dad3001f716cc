/*
 * Stands between the presenter and its views: each callback is wrapped in a command, recorded in
 * viewCommands, then forwarded to every attached view. Recorded commands let a view that attaches
 * later receive the calls through apply. All five commands use AddToEndSingleStrategy, so the
 * queue keeps only the latest command for each callback name.
 */
package dk.sg.cp.features.cards

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class AddCardPresenterViewState : MvpViewState<AddCardPresenterView>(), AddCardPresenterView {
    override fun onDisplayCardProviderUrl(url: String, completionUrl: String, storeboxId: String?) {
        val command = OnDisplayCardProviderUrlCommand(url, completionUrl, storeboxId)
        // Recorded before the view check so the command survives when no view is attached and can
        // be replayed later.
        viewCommands.beforeApply(command)

        // With no view attached the call stops here, and the recorded command is its only effect.
        if (hasNotView()) return

        for (view in views)
            view.onDisplayCardProviderUrl(url, completionUrl, storeboxId)

        // Lets the command strategy update the queue once every view has received the call.
        viewCommands.afterApply(command)
    }

    override fun onCardError(err: Throwable) {
        val command = OnCardErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.onCardError(err)

        viewCommands.afterApply(command)
    }

    override fun onCardAdded() {
        val command = OnCardAddedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.onCardAdded()

        viewCommands.afterApply(command)
    }

    override fun onEnrollSuccess() {
        val command = OnEnrollSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.onEnrollSuccess()

        viewCommands.afterApply(command)
    }

    override fun onEnrollError(err: Throwable?) {
        val command = OnEnrollErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.onEnrollError(err)

        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so the same call can be repeated on a view through apply; the name
     * string identifies the command to its strategy.
     */
    inner class OnDisplayCardProviderUrlCommand(
            val url: String,
            val completionUrl: String,
            val storeboxId: String?
    ) : ViewCommand<AddCardPresenterView>("onDisplayCardProviderUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) = view.onDisplayCardProviderUrl(url, completionUrl, storeboxId)
    }

    inner class OnCardErrorCommand(
            val err: Throwable
    ) : ViewCommand<AddCardPresenterView>("onCardError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) = view.onCardError(err)
    }

    inner class OnCardAddedCommand : ViewCommand<AddCardPresenterView>("onCardAdded", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) = view.onCardAdded()
    }

    inner class OnEnrollSuccessCommand : ViewCommand<AddCardPresenterView>("onEnrollSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) = view.onEnrollSuccess()
    }

    /**
     * err is nullable here to match onEnrollError.
     */
    inner class OnEnrollErrorCommand(
            val err: Throwable?
    ) : ViewCommand<AddCardPresenterView>("onEnrollError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) = view.onEnrollError(err)
    }
}
