// Stand-in for the unserved Emarsys SDK: push token and the push event handler, kept in memory.
package com.emarsys.push;

import com.emarsys.mobileengage.api.event.EventHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PushApi {
    private String pushToken;
    private EventHandler notificationEventHandler;

    public void setPushToken(String pushToken, Function1<Throwable, Unit> completionListener) {
        this.pushToken = pushToken;
        completionListener.invoke(null);
    }

    public String getPushToken() {
        return pushToken;
    }

    public EventHandler getNotificationEventHandler() {
        return notificationEventHandler;
    }

    public void setNotificationEventHandler(EventHandler handler) {
        notificationEventHandler = handler;
    }
}
