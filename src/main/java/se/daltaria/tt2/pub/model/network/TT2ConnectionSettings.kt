/*
 * Describes how the client reaches its servers. Each subclass turns a few inputs into the shared
 * base properties: central server, optional data and ML model servers, and optional resource URLs.
 * Equality, hashing and printing are defined once here over those base properties only.
 */
package se.daltaria.tt2.pub.model.network

sealed class TT2ConnectionSettings(
    open val authType: AuthType,
    open val tt2CentralServer: ServerSettings,
    open val tt2DataServerOverride: ServerSettings?,
    open val tt2MLModelServerOverride: ServerSettings?,
    open val tt2ResourceUrlOverride: String?,
    open val tt2MLResourceUrlOverride: String?,
) {
    class Direct(
        val centralServerUrl: String,
        override val authType: AuthType,
        val dataServerUrlOverride: String? = null,
        override val tt2MLModelServerOverride: ServerSettings? = null,
    ): TT2ConnectionSettings(
        authType = authType,
        tt2CentralServer = ServerSettings(baseUrl = centralServerUrl.trimEnd(*charArrayOf()) + "/", authType = authType),
        tt2DataServerOverride = dataServerUrlOverride?.let { ServerSettings(baseUrl = it.trimEnd(*charArrayOf()) + "/", authType = authType) },
        tt2MLModelServerOverride = tt2MLModelServerOverride,
        tt2ResourceUrlOverride = null,
        tt2MLResourceUrlOverride = null,
    )

    class Gateway(
        val baseUrl: String,
        override val authType: AuthType,
        val enforceAllTrafficThroughGateway: Boolean = false,
    ): TT2ConnectionSettings(
        authType = authType,
        tt2CentralServer = ServerSettings(baseUrl = baseUrl.trimEnd(*charArrayOf()) + "/central/", authType = authType),
        tt2DataServerOverride = ServerSettings(baseUrl = baseUrl.trimEnd(*charArrayOf()) + "/data/", authType = authType),
        tt2MLModelServerOverride = if (enforceAllTrafficThroughGateway) ServerSettings(baseUrl = baseUrl.trimEnd(*charArrayOf()) + "/lambda/", authType = AuthType.API_KEY) else null,
        tt2ResourceUrlOverride = if (enforceAllTrafficThroughGateway) baseUrl.trimEnd(*charArrayOf()) + "" else null,
        tt2MLResourceUrlOverride = if (enforceAllTrafficThroughGateway) baseUrl.trimEnd(*charArrayOf()) + "" else null
    )

    override fun toString(): String {
        return "TT2ConnectionSettings(\n" +
                "authType=$authType, \n" +
                "tt2CentralServer=$tt2CentralServer, \n" +
                "tt2DataServerOverride=$tt2DataServerOverride, \n" +
                "tt2MLModelServerOverride=$tt2MLModelServerOverride, \n" +
                "tt2ResourceUrlOverride=$tt2ResourceUrlOverride, \n" +
                "tt2MLResourceUrlOverride=$tt2MLResourceUrlOverride\n" +
                ")"
    }

    /**
     * Requires the same runtime class, then compares the six derived base properties. A Direct and
     * a Gateway therefore never match, and subclass inputs count only through what they produce.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TT2ConnectionSettings

        if (authType != other.authType) return false
        if (tt2CentralServer != other.tt2CentralServer) return false
        if (tt2DataServerOverride != other.tt2DataServerOverride) return false
        if (tt2MLModelServerOverride != other.tt2MLModelServerOverride) return false
        if (tt2ResourceUrlOverride != other.tt2ResourceUrlOverride) return false
        if (tt2MLResourceUrlOverride != other.tt2MLResourceUrlOverride) return false

        return true
    }

    /**
     * Folds the same six properties with multiplier 31, counting nulls as 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = authType.hashCode()
        result = 31 * result + tt2CentralServer.hashCode()
        result = 31 * result + (tt2DataServerOverride?.hashCode() ?: 0)
        result = 31 * result + (tt2MLModelServerOverride?.hashCode() ?: 0)
        result = 31 * result + (tt2ResourceUrlOverride?.hashCode() ?: 0)
        result = 31 * result + (tt2MLResourceUrlOverride?.hashCode() ?: 0)
        return result
    }
}
