// Stand-in for the unserved Emarsys SDK: the in-app message event handler, kept in memory.
package com.emarsys.inapp;

import com.emarsys.mobileengage.api.event.EventHandler;

public class InAppApi {
    private EventHandler eventHandler;

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(EventHandler handler) {
        eventHandler = handler;
    }
}
