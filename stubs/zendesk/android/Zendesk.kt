// Stand-in for the unserved Zendesk messaging SDK: initialisation, user sign-in and the
// conversation fields are kept in memory; showing the chat is counted and opens nothing (no chat
// service).
package zendesk.android

import android.content.Context
import zendesk.messaging.android.DefaultMessagingFactory

class Messaging internal constructor() {
    val conversationFields = mutableMapOf<String, Any>()

    var shownCount = 0
        private set

    fun showMessaging(context: Context) {
        shownCount++
    }

    fun setConversationFields(fields: Map<String, Any>) {
        conversationFields.putAll(fields)
    }

    fun clearConversationFields() = conversationFields.clear()
}

class Zendesk private constructor(val channelKey: String) {
    val messaging = Messaging()
    var userJwt: String? = null
        private set

    fun loginUser(jwt: String, success: (Any) -> Unit, failure: (Throwable) -> Unit) {
        userJwt = jwt
        success(jwt)
    }

    fun logoutUser(success: (Any) -> Unit, failure: (Throwable) -> Unit) {
        userJwt = null
        success(Unit)
    }

    companion object {
        private var current: Zendesk? = null

        @get:JvmName("instance")
        val instance: Zendesk
            get() = getInstance()

        @JvmStatic
        fun getInstance(): Zendesk = current ?: throw IllegalStateException("Zendesk is not initialized")

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            success: (Zendesk) -> Unit,
            failure: (Throwable) -> Unit,
            factory: DefaultMessagingFactory
        ) {
            // Unlike the SDK, which contacts its messaging service before answering, this calls
            // success at once and never calls failure; the context and factory go unused.
            val zendesk = Zendesk(channelKey)
            current = zendesk
            success(zendesk)
        }
    }
}
