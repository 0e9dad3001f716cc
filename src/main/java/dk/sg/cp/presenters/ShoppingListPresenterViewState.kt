/*
 * Moxy view state for ShoppingListPresenterView. The presenter calls these methods, and each call
 * becomes a command object that is queued in viewCommands and then forwarded to every attached
 * view. Each command uses AddToEndSingleStrategy, so the queue keeps only the latest command of
 * each kind, and Moxy replays the queue to views that attach later. Every method follows the same
 * order: build the command, call beforeApply, stop when no view is attached, call each view, then
 * call afterApply.
 */
package dk.sg.cp.presenters

import dk.sg.cp.api.CPShareListIdResult
import dk.sg.cp.api.CPStatusResult
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * The view interface has default bodies that write AppSettings or log errors. Forwarding here runs
 * those side effects once per attached view, and again whenever a queued command is replayed to a
 * view.
 */
open class `ShoppingListPresenterView$$State` : MvpViewState<ShoppingListPresenterView>(), ShoppingListPresenterView {
    /**
     * Example: two login results arrive while no view is attached. The second command replaces the
     * first in the queue, so a view attaching later sees only the second result, and
     * onLoginSuccess runs once for it.
     */
    override fun onLoginSuccess(result : CPShareListIdResult) {
        var cmd = OnLoginSuccessCommand(result)
        // Queuing happens before the view check so the command is kept even when nothing is
        // attached. Moving it below the return would lose results that arrive while the screen is
        // detached.
        viewCommands.beforeApply(cmd)

        // With no views the call stops here, and the queued command waits for the next attach.
        if (hasNotView())
            return

        // Calls go straight to each view rather than through cmd.apply, with the same arguments
        // the command holds.
        for (view in views)
            view.onLoginSuccess(result)

        // Reached only when at least one view got the call, because the early return above skips
        // it.
        viewCommands.afterApply(cmd)
    }
    override fun onLogoutSuccess(result : CPStatusResult) {
        var cmd = OnLogoutSuccessCommand(result)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onLogoutSuccess(result)

        viewCommands.afterApply(cmd)
    }
    override fun onUnsubscribeSuccess(result : CPStatusResult) {
        var cmd = OnUnsubscribeSuccessCommand(result)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onUnsubscribeSuccess(result)

        viewCommands.afterApply(cmd)
    }
    /**
     * The two nullable extras travel inside the command too, so a replayed subscribe result
     * carries the same list UUID and share code, nulls included.
     */
    override fun onSubscribeSuccess(result : CPStatusResult, incomingListUUID: String?, incomingShareCode: String?) {
        var cmd = OnSubscribeSuccessCommand(result, incomingListUUID, incomingShareCode)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onSubscribeSuccess(result, incomingListUUID, incomingShareCode)

        viewCommands.afterApply(cmd)
    }
    override fun onShareSuccess(result : CPShareListIdResult) {
        var cmd = OnShareSuccessCommand(result)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onShareSuccess(result)

        viewCommands.afterApply(cmd)
    }
    override fun onMigrateShoppingListSuccess(result : CPStatusResult) {
        var cmd = OnMigrateShoppingListSuccessCommand(result)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onMigrateShoppingListSuccess(result)

        viewCommands.afterApply(cmd)
    }
    /**
     * Error commands are queued like results, so a stale Throwable is redelivered, and logged
     * again, to any view that attaches after it.
     */
    override fun onShoppingListLoginError(error : Throwable) {
        var cmd = OnShoppingListLoginErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onShoppingListLoginError(error)

        viewCommands.afterApply(cmd)
    }
    override fun onShoppingListShareError(error : Throwable) {
        var cmd = OnShoppingListShareErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onShoppingListShareError(error)

        viewCommands.afterApply(cmd)
    }
    override fun onShoppingListUnsubscribeError(error : Throwable) {
        var cmd = OnShoppingListUnsubscribeErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onShoppingListUnsubscribeError(error)

        viewCommands.afterApply(cmd)
    }
    override fun onShoppingListSubscribeError(error : Throwable) {
        var cmd = OnShoppingListSubscribeErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onShoppingListSubscribeError(error)

        viewCommands.afterApply(cmd)
    }
    /**
     * The default body clears user settings, so a replayed logout error clears them again on each
     * view that receives it.
     */
    override fun onShoppingListLogoutError(error : Throwable) {
        var cmd = OnShoppingListLogoutErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onShoppingListLogoutError(error)

        viewCommands.afterApply(cmd)
    }
    override fun onMigrateShoppingListError(error : Throwable) {
        var cmd = OnMigrateShoppingListErrorCommand(error)
        viewCommands.beforeApply(cmd)

        if (hasNotView())
            return

        for (view in views)
            view.onMigrateShoppingListError(error)

        viewCommands.afterApply(cmd)
    }
    /**
     * Each inner command stores the arguments of one call and re-invokes the matching view method
     * in apply, which is how replay reaches views attached later. The string is the command's tag,
     * and the strategy class decides how the command is queued.
     */
    inner class OnLoginSuccessCommand(val result : CPShareListIdResult) : ViewCommand<ShoppingListPresenterView>("onLoginSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onLoginSuccess(result)
        }
    }
    inner class OnLogoutSuccessCommand(val result : CPStatusResult) : ViewCommand<ShoppingListPresenterView>("onLogoutSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onLogoutSuccess(result)
        }
    }
    inner class OnUnsubscribeSuccessCommand(val result : CPStatusResult) : ViewCommand<ShoppingListPresenterView>("onUnsubscribeSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onUnsubscribeSuccess(result)
        }
    }
    /**
     * Holds all three call arguments so apply can repeat onSubscribeSuccess with identical values.
     */
    inner class OnSubscribeSuccessCommand(val result : CPStatusResult, val incomingListUUID: String?, val incomingShareCode: String?) : ViewCommand<ShoppingListPresenterView>("onSubscribeSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onSubscribeSuccess(result, incomingListUUID, incomingShareCode)
        }
    }
    inner class OnShareSuccessCommand(val result : CPShareListIdResult) : ViewCommand<ShoppingListPresenterView>("onShareSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShareSuccess(result)
        }
    }
    inner class OnMigrateShoppingListSuccessCommand(val result : CPStatusResult) : ViewCommand<ShoppingListPresenterView>("onMigrateShoppingListSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onMigrateShoppingListSuccess(result)
        }
    }
    inner class OnShoppingListLoginErrorCommand(val error : Throwable) : ViewCommand<ShoppingListPresenterView>("onShoppingListLoginError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListLoginError(error)
        }
    }
    inner class OnShoppingListShareErrorCommand(val error : Throwable) : ViewCommand<ShoppingListPresenterView>("onShoppingListShareError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListShareError(error)
        }
    }
    inner class OnShoppingListUnsubscribeErrorCommand(val error : Throwable) : ViewCommand<ShoppingListPresenterView>("onShoppingListUnsubscribeError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListUnsubscribeError(error)
        }
    }
    inner class OnShoppingListSubscribeErrorCommand(val error : Throwable) : ViewCommand<ShoppingListPresenterView>("onShoppingListSubscribeError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListSubscribeError(error)
        }
    }
    inner class OnShoppingListLogoutErrorCommand(val error : Throwable) : ViewCommand<ShoppingListPresenterView>("onShoppingListLogoutError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListLogoutError(error)
        }
    }
    inner class OnMigrateShoppingListErrorCommand(val error : Throwable) : ViewCommand<ShoppingListPresenterView>("onMigrateShoppingListError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onMigrateShoppingListError(error)
        }
    }
}
