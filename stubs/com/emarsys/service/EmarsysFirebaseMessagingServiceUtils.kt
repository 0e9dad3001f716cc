// Stand-in for the unserved Emarsys SDK: hands an incoming push to Emarsys when it is one of its
// messages (marked by the "ems_msg" data key); shows nothing.
package com.emarsys.service

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object EmarsysFirebaseMessagingServiceUtils {
    @JvmStatic
    fun handleMessage(context: Context, remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey("ems_msg")
}
