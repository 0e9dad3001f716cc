// Stand-in for the unserved Zendesk core SDK (support/help-center side): keeps the account
// settings and the identity the app sets; it talks to no server.
package zendesk.core

import android.content.Context

interface Identity

class AnonymousIdentity private constructor(val name: String?, val email: String?) : Identity {
    constructor() : this(null, null)

    class Builder {
        private var name: String? = null
        private var email: String? = null
        fun withNameIdentifier(name: String?) = apply { this.name = name }
        fun withEmailIdentifier(email: String?) = apply { this.email = email }
        fun build(): Identity = AnonymousIdentity(name, email)
    }
}

class Zendesk private constructor() {
    var url: String? = null
        private set
    var appId: String? = null
        private set
    var clientId: String? = null
        private set
    var identity: Identity? = null
        private set

    fun init(context: Context, url: String, appId: String, clientId: String) {
        this.url = url
        this.appId = appId
        this.clientId = clientId
    }

    fun isInitialized() = url != null

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }

    companion object {
        @JvmField
        val INSTANCE = Zendesk()
    }
}
