/*
 * Contract for loading the client list and for holding the selected client and central server
 * settings for a session, which onDestroy clears.
 */
package se.daltaria.tt2.internal.core.data.repository.client

import se.daltaria.tt2.pub.model.network.ServerSettings
import se.daltaria.tt2_domain.model.central.TT2Client

interface ClientRepository {
    suspend fun fetchClients(): List<TT2Client>

    fun getCentralServerParams(): ServerSettings?
    fun setCentralServerParams(params: ServerSettings)
    var client: TT2Client

    fun onDestroy()
}
