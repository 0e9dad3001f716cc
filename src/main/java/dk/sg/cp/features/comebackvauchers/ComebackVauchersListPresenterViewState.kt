/*
 * Records each view callback as a Moxy command so that a detached or recreated view still receives
 * the latest state. Each override builds a command and hands it to viewCommands.beforeApply so the
 * strategy updates the replay queue. It then calls every attached view directly and finally calls
 * afterApply. Commands stored while no view is attached are replayed through their apply methods
 * when a view attaches.
 */
package dk.sg.cp.features.comebackvauchers

import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ComebackVauchersListPresenterView$$State` :
        MvpViewState<ComebackVauchersListPresenterView>(),
        ComebackVauchersListPresenterView {

    /**
     * AddToEndSingleStrategy drops any earlier command of this class, so only the newest list is
     * kept for replay.
     */
    inner class OnComebackVauchersLoadedCommand(
            val cards: List<CPComebackVaucher>) :
        ViewCommand<ComebackVauchersListPresenterView>("onComebackVauchersLoaded", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ComebackVauchersListPresenterView) {
            view.onComebackVauchersLoaded(cards)
        }
    }

    override fun onComebackVauchersLoaded(cards: List<CPComebackVaucher>) {
        val command = OnComebackVauchersLoadedCommand(cards)
        // The queue must be updated before the early return, otherwise a call made while no view
        // is attached would be lost instead of replayed later.
        viewCommands.beforeApply(command)
        if(hasNotView())
            return
        views.forEach { it.onComebackVauchersLoaded(cards) }
        // With AddToEndSingleStrategy, afterApply leaves the queue unchanged, so the command stays
        // for views attached later.
        viewCommands.afterApply(command)
    }

    /**
     * This command is a different class from the loaded-list command, so both stay queued and
     * replay in queue order, with the most recent call last.
     */
    inner class OnComebackVauchersLoadingErrorCommand(
            val err: Throwable) :
        ViewCommand<ComebackVauchersListPresenterView>("onComebackVauchersLoadingError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ComebackVauchersListPresenterView) {
            view.onComebackVauchersLoadingError(err)
        }
    }

    override fun onComebackVauchersLoadingError(err: Throwable) {
        val command = OnComebackVauchersLoadingErrorCommand(err)
        viewCommands.beforeApply(command)
        if(hasNotView())
            return
        views.forEach { it.onComebackVauchersLoadingError(err) }
        viewCommands.afterApply(command)

    }

    /**
     * Only the last activation is kept: activating voucher A and then voucher B while detached
     * replays just B's activation, along with its possibly null response.
     */
    inner class OnComebackVaucherActivatedCommand(
            val resp: CPComebackvaucherResp?,
            val comebackVaucher: CPComebackVaucher) :
        ViewCommand<ComebackVauchersListPresenterView>("onComebackVaucherActivated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ComebackVauchersListPresenterView) {
            view.onComebackVaucherActivated(resp, comebackVaucher)
        }
    }

    override fun onComebackVaucherActivated(resp: CPComebackvaucherResp?,
                                        comebackVaucher: CPComebackVaucher) {
        val command = OnComebackVaucherActivatedCommand(resp, comebackVaucher)
        viewCommands.beforeApply(command)
        if(hasNotView())
            return
        views.forEach { it.onComebackVaucherActivated(resp, comebackVaucher) }
        viewCommands.afterApply(command)
    }

    /**
     * This follows the same single-entry rule as activation but is tracked separately, so one
     * activation and one deactivation can both wait in the queue.
     */
    inner class OnComebackVaucherDeactivatedCommand(
            val resp: CPComebackvaucherResp?,
            val comebackVaucher: CPComebackVaucher) :
        ViewCommand<ComebackVauchersListPresenterView>("onComebackVaucherDeactivated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ComebackVauchersListPresenterView) {
            view.onComebackVaucherDeactivated(resp, comebackVaucher)
        }
    }

    override fun onComebackVaucherDeactivated(resp: CPComebackvaucherResp?, comebackVaucher: CPComebackVaucher) {
        val command = OnComebackVaucherDeactivatedCommand(resp, comebackVaucher)
        viewCommands.beforeApply(command)
        if(hasNotView())
            return
        views.forEach { it.onComebackVaucherDeactivated(resp, comebackVaucher) }
        viewCommands.afterApply(command)
    }

    /**
     * Stores the voucher id with the error. A later update error for another id replaces this one
     * in the queue.
     */
    inner class OnComebackVauchersUpdateErrorCommand(
            val id: String,
            val err: Throwable) :
        ViewCommand<ComebackVauchersListPresenterView>("onComebackVauchersUpdateError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ComebackVauchersListPresenterView) {
            view.onComebackVauchersUpdateError(id, err)
        }
    }
    
    override fun onComebackVauchersUpdateError(id: String, err: Throwable) {
        val command = OnComebackVauchersUpdateErrorCommand(id, err)
        viewCommands.beforeApply(command)
        // A view that keeps the interface's empty default still receives this call, and replaying
        // it is a no-op.
        if(hasNotView())
            return
        views.forEach { it.onComebackVauchersUpdateError(id, err) }
        viewCommands.afterApply(command)

    }

    /**
     * Only the most recently announced new voucher stays in the queue until a view attaches.
     */
    inner class OnNewComebackVaucherAvailableCommand(val comebackVaucher: CPComebackVaucher) : ViewCommand<ComebackVauchersListPresenterView>("onNewComebackVaucherAvailable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ComebackVauchersListPresenterView) {
            view.onNewComebackVaucherAvailable(comebackVaucher)
        }
    }

    override fun onNewComebackVaucherAvailable(comebackVaucher: CPComebackVaucher) {
        val command = OnNewComebackVaucherAvailableCommand(comebackVaucher)
        viewCommands.beforeApply(command)
        if(hasNotView())
            return
        views.forEach { it.onNewComebackVaucherAvailable(comebackVaucher) }
        viewCommands.afterApply(command)

    }

}
