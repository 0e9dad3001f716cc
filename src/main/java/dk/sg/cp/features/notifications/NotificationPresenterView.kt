/*
 * Callbacks the notification presenter sends to its screen; a loaded list uses SkipStrategy, so
 * only views attached at that moment receive it.
 */
package dk.sg.cp.features.notifications

import dk.sg.cp.api.CPNotification
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface NotificationPresenterView : MvpView {
    fun onNotificationError(err: Throwable)

    @StateStrategyType(SkipStrategy::class)
    fun onNotificationsLoaded(data: List<CPNotification>)
}
