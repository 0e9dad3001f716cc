package se.daltaria.tt2.pub.model.network

/**
 * Deprecated in favor of [TT2ConnectionSettings].
 */
@Deprecated("Will be removed in favor of TT2ConnectionSettings")
data class ConnectionSettings(
    val tt2CentralServer: Connection,
    val tt2DataServerOverride: Connection? = null,
    val tt2MLModelServerOverride: Connection? = null,
    val tt2ResourceUrlOverride: String? = null,
    val tt2MLResourceUrlOverride: String? = null,
    val authType: AuthType = AuthType.API_KEY,
    /** Base URL of the TT2 gateway. */
    val gatewayUrl: String? = null,
) {
    /**
     * API_KEY is the default, and the proxy factory never sets another value.
     */
    enum class AuthType { API_KEY, TOKEN_BASED }


    companion object {
        /**
         * Creates ConnectionSettings that point at the gateway proxy.
         *
         * @param proxyUrl Base URL of the gateway
         * @param centralServerApiKey API key for the TT2 Central Server
         * @param dataServerApiKey API key for the TT2 Data Server (optional)
         * @param mlModelServerApiKey API key for the ML Model Server (optional)
         */
        fun createProxyConnectionSettings(
            proxyUrl: String,
            centralServerApiKey: String,
            dataServerApiKey: String? = null,
            mlModelServerApiKey: String? = null,
        ): ConnectionSettings {
            // Ensure no trailing slash so path segments join correctly
            val base = proxyUrl.trimEnd('/')
            // Every trailing slash is trimmed, so "gw//" gives base "gw" and central
            // "gw/central/". Server connections end with '/', the resource URLs do not. The data
            // and ML overrides are always set, even when their API key is null.
            return ConnectionSettings(
                tt2CentralServer = Connection("$base/central/", centralServerApiKey),
                tt2DataServerOverride = Connection("$base/data/", dataServerApiKey),
                tt2MLModelServerOverride = Connection("$base/lambda/", mlModelServerApiKey),
                tt2ResourceUrlOverride = "$base/s3",
                tt2MLResourceUrlOverride = "$base/ml",
                gatewayUrl = base,
            )
        }
    }
}
