/*
 * Forwards each punch-card call from a presenter to every attached view, routing it through a
 * command object so the view state's strategy decides whether the call is kept. Each override runs
 * in the same order: it wraps the arguments in a command, lets viewCommands.beforeApply store or
 * ignore it, stops if no view is attached, calls each attached view, then calls afterApply. Six
 * calls use SkipStrategy, so only views attached at that moment get them. onNewPunchCardAvailable
 * uses OneExecutionStateStrategy, so it is kept until a view receives it once.
 */
package dk.sg.cp.features.punchcards

import dk.sg.cp.api.CPPunchCard
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

class `PunchCardsPresenterView$$State` : MvpViewState<PunchCardsPresenterView>(), PunchCardsPresenterView {
    override fun onPunchCardsFeedUpdate(snapshotToPunchCards: List<CPPunchCard>) {
        val command =
            OnPunchCardsFeedUpdateCommand(snapshotToPunchCards)
        // beforeApply runs before the view check so that a keeping strategy can store the command
        // for a view that attaches later. Under SkipStrategy nothing is stored, and the update is
        // dropped when no view is attached.
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        // The view method is called directly rather than through command.apply. The command
        // objects are what the view state replays to views that attach later.
        for (view in this.views) {
            view.onPunchCardsFeedUpdate(snapshotToPunchCards)
        }
        // afterApply is skipped on the early return, so a command that beforeApply kept stays
        // pending until a view is present.
        this.viewCommands.afterApply(command)
    }

    override fun onPunchCardFeedUpdate(punchCard: CPPunchCard) {
        val command =
            OnPunchCardFeedUpdateCommand(punchCard)
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in this.views) {
            view.onPunchCardFeedUpdate(punchCard)
        }
        this.viewCommands.afterApply(command)
    }

    override fun onPunchCardsFeedError(err: Throwable) {
        val command = OnPunchCardsFeedErrorCommand(err)
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in this.views) {
            view.onPunchCardsFeedError(err)
        }
        this.viewCommands.afterApply(command)
    }

    override fun onPunchCardUpdateError(id: String, err: Throwable) {
        val command =
            OnPunchCardUpdateErrorCommand(id, err)
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in this.views) {
            view.onPunchCardUpdateError(id, err)
        }
        this.viewCommands.afterApply(command)
    }

    override fun onNewPunchCardAvailable() {
        // Under OneExecutionStateStrategy, beforeApply queues this command, so a signal sent while
        // no view is attached is delivered on attach. afterApply then removes it so it fires only
        // once.
        val command = OnNewPunchCardAvailableCommand()
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in this.views) {
            view.onNewPunchCardAvailable()
        }
        this.viewCommands.afterApply(command)
    }

    override fun onPunchCardActivated(punchCard: CPPunchCard) {
        val command =
            OnPunchCardActivatedCommand(punchCard)
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in this.views) {
            view.onPunchCardActivated(punchCard)
        }
        this.viewCommands.afterApply(command)
    }

    override fun onPunchCardDeactivated(punchCard: CPPunchCard) {
        val command =
            OnPunchCardDeactivatedCommand(punchCard)
        this.viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in this.views) {
            view.onPunchCardDeactivated(punchCard)
        }
        this.viewCommands.afterApply(command)
    }

    /**
     * Each command passes its method name as the tag, together with the strategy class that the
     * interface declares for that method. apply repeats the call with the captured arguments when
     * the view state replays commands.
     */
    inner class OnPunchCardsFeedUpdateCommand(val snapshotToPunchCards: List<CPPunchCard>) :
        ViewCommand<PunchCardsPresenterView>("onPunchCardsFeedUpdate", SkipStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onPunchCardsFeedUpdate(snapshotToPunchCards)
        }
    }

    inner class OnPunchCardFeedUpdateCommand(val punchCard: CPPunchCard) :
        ViewCommand<PunchCardsPresenterView>("onPunchCardFeedUpdate", SkipStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onPunchCardFeedUpdate(punchCard)
        }
    }

    inner class OnPunchCardsFeedErrorCommand(val err: Throwable) :
        ViewCommand<PunchCardsPresenterView>("onPunchCardsFeedError", SkipStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onPunchCardsFeedError(err)
        }
    }

    inner class OnPunchCardUpdateErrorCommand(val id: String, val err: Throwable) :
        ViewCommand<PunchCardsPresenterView>("onPunchCardUpdateError", SkipStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onPunchCardUpdateError(id, err)
        }
    }

    /**
     * This is the only command without arguments, and the only one whose strategy keeps it for a
     * view that attaches later.
     */
    inner class OnNewPunchCardAvailableCommand :
        ViewCommand<PunchCardsPresenterView>("onNewPunchCardAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onNewPunchCardAvailable()
        }
    }

    inner class OnPunchCardActivatedCommand(val punchCard: CPPunchCard) :
        ViewCommand<PunchCardsPresenterView>("onPunchCardActivated", SkipStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onPunchCardActivated(punchCard)
        }
    }

    inner class OnPunchCardDeactivatedCommand(val punchCard: CPPunchCard) :
        ViewCommand<PunchCardsPresenterView>("onPunchCardDeactivated", SkipStrategy::class.java) {
        override fun apply(view: PunchCardsPresenterView) {
            view.onPunchCardDeactivated(punchCard)
        }
    }
}
