package com.elrilix.sdk.eventstracker.api

/** Where usage events of the SDK go. */
enum class EventEnvironment {
    PRODUCTION
}
