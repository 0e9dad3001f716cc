package dk.telvetro.scanandgo.sdk

import org.greenrobot.eventbus.EventBus

/**
 * The SDK's event bus: screens subscribe while visible, interceptors and the account holder post
 * logout, token and data-change events.
 */
object EventProvider {

    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    fun subscribe(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unsubscribe(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
