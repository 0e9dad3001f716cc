/*
 * Chooses gateway or direct connection settings from the central server URL; both kinds use API
 * key auth.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.pub.model.network.AuthType
import se.daltaria.tt2.pub.model.network.ConnectionSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings

internal fun ConnectionSettings.toTT2ConnectionSettings(): TT2ConnectionSettings {
    return if (tt2CentralServer.url.contains("gateway")) {
        TT2ConnectionSettings.Gateway(
            authType = AuthType.API_KEY,
            baseUrl = gatewayUrl ?: tt2CentralServer.url
                .removeSuffix("/central")
                .removeSuffix("/central/")
        )
    } else {
        TT2ConnectionSettings.Direct(
            centralServerUrl = tt2CentralServer.url.trimEnd('/'),
            authType = AuthType.API_KEY
        )
    }
}
