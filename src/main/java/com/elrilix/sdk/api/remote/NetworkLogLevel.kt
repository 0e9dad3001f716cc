package com.elrilix.sdk.api.remote

/** How much of each API call is written to the log. */
sealed class NetworkLogLevel {
    /** Request and response lines only. */
    object Basic : NetworkLogLevel()
}
