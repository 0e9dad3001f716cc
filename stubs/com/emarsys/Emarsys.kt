// Stand-in for the unserved Emarsys SDK (marketing automation): set-up, contact and custom
// events are kept in memory; nothing is sent.
package com.emarsys

import com.emarsys.config.EmarsysConfig
import com.emarsys.inapp.InAppApi
import com.emarsys.push.PushApi

object Emarsys {
    @JvmStatic
    val push = PushApi()

    @JvmStatic
    val inApp = InAppApi()

    var config: EmarsysConfig? = null
        private set
    var contact: Pair<Int, String>? = null
        private set
    val trackedEvents = mutableListOf<Pair<String, Map<String, String>?>>()

    @JvmStatic
    fun setup(config: EmarsysConfig) {
        this.config = config
    }

    @JvmStatic
    fun setContact(contactFieldId: Int, contactFieldValue: String) {
        contact = contactFieldId to contactFieldValue
    }

    @JvmStatic
    fun clearContact() {
        contact = null
    }

    @JvmStatic
    fun trackCustomEvent(eventName: String, eventAttributes: Map<String, String>?) {
        synchronized(trackedEvents) { trackedEvents.add(eventName to eventAttributes) }
    }
}
