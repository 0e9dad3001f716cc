/*
 * Relays each view call to every attached view through a Moxy command queue. Each method wraps its
 * arguments in an inner command and queues it with beforeApply. If no view is attached, the method
 * returns and leaves the command queued for the next view that attaches. Otherwise it calls the
 * views directly, and afterApply drops the command under the one-execution strategy.
 */
package dk.telvetro.scanandgo.kt.screen.card

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class AddCardPresenterViewState : MvpViewState<AddCardPresenterView>(), AddCardPresenterView {
    override fun onSessionUrlReceived(url: String) {
        val command = OnSessionUrlReceivedCommand(url)
        // The command is queued before the view check so that a call made while no view is
        // attached is not lost.
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.onSessionUrlReceived(url)
        }
        // This runs only after delivery and removes the command, so a later re-attach does not
        // repeat it.
        this.viewCommands.afterApply(command)
    }

    override fun onCardLinked() {
        val command = OnCardLinkedCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.onCardLinked()
        }
        this.viewCommands.afterApply(command)
    }

    override fun onMeeError(t: Throwable) {
        val command = OnMeeErrorCommand(t)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.onMeeError(t)
        }
        this.viewCommands.afterApply(command)
    }

    override fun onBamboraError(t: Throwable) {
        val command = OnBamboraErrorCommand(t)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in views) {
            view.onBamboraError(t)
        }
        this.viewCommands.afterApply(command)
    }

    /**
     * Each command is tagged with its interface method name and the same one-execution strategy
     * the interface declares; apply replays the stored url to a view that attaches later.
     */
    inner class OnSessionUrlReceivedCommand(val url: String) : ViewCommand<AddCardPresenterView>("onSessionUrlReceived", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) {
            view.onSessionUrlReceived(url)
        }
    }

    inner class OnCardLinkedCommand : ViewCommand<AddCardPresenterView>("onCardLinked", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) {
            view.onCardLinked()
        }
    }

    inner class OnMeeErrorCommand(val t: Throwable) : ViewCommand<AddCardPresenterView>("onMeeError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) {
            view.onMeeError(t)
        }
    }

    inner class OnBamboraErrorCommand(val t: Throwable) : ViewCommand<AddCardPresenterView>("onBamboraError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddCardPresenterView) {
            view.onBamboraError(t)
        }
    }
}
