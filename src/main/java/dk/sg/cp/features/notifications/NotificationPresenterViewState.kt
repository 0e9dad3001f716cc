/*
 * Moxy view state for the notification screen: each callback is wrapped in a command, handed to
 * the command queue under its strategy, then forwarded to every attached view. Errors use
 * AddToEndSingleStrategy, so only the latest error is kept for views that attach later. Loaded
 * lists use SkipStrategy and reach only views attached at call time.
 */
package dk.sg.cp.features.notifications

import dk.sg.cp.api.CPNotification
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

class NotificationPresenterViewState : MvpViewState<NotificationPresenterView>(), NotificationPresenterView {
    override fun onNotificationError(err: Throwable) {
        val command = OnNotificationErrorCommand(err)
        viewCommands.beforeApply(command)
        // beforeApply runs before this check, so an error is still queued when no view is
        // attached.
        if (hasNotView()) return
        views.forEach {
            it.onNotificationError(err)
        }
        viewCommands.afterApply(command)
    }

    override fun onNotificationsLoaded(data: List<CPNotification>) {
        val command = OnNotificationsLoadedCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.onNotificationsLoaded(data)
        }
        viewCommands.afterApply(command)
    }

    inner class OnNotificationErrorCommand(val err: Throwable) : ViewCommand<NotificationPresenterView>("onNotificationError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NotificationPresenterView) {
            view.onNotificationError(err)
        }
    }

    inner class OnNotificationsLoadedCommand(val data: List<CPNotification>) : ViewCommand<NotificationPresenterView>("onNotificationsLoaded", SkipStrategy::class.java) {
        override fun apply(view: NotificationPresenterView) {
            view.onNotificationsLoaded(data)
        }
    }
}
