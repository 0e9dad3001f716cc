/*
 * Loads clients from the central server, saves a copy in the local database, and falls back to
 * that stored copy when any step of the remote path throws. The selected client and the server
 * settings are kept only in memory. They stay there until onDestroy clears them.
 */
package se.daltaria.tt2.internal.core.data.repository.client

import javax.inject.Inject
import javax.inject.Singleton

import se.daltaria.tt2.internal.core.database.dao.ClientDao
import se.daltaria.tt2.internal.core.database.model.ClientEntity
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.pub.model.network.ServerSettings
import se.daltaria.tt2_domain.model.central.TT2Client

@Singleton
internal class ClientRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val clientDao: ClientDao
) : ClientRepository {

    private var _centralServerParams: ServerSettings? = null
    private var _client: TT2Client? = null

    /**
     * Reading this before a client is assigned, or after onDestroy, throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    override var client: TT2Client
        get() = _client ?: throw kotlin.UninitializedPropertyAccessException("Client not set")
        set(value) {
            _client = value
        }

    override fun getCentralServerParams(): ServerSettings? = _centralServerParams

    override fun setCentralServerParams(params: ServerSettings) {
        _centralServerParams = params
    }

    override suspend fun fetchClients(): List<TT2Client> {
        try {
            val clients = apiService.tt2CentralClient.getClients()

            // The table is cleared before the insert, so it holds only the latest server list. If
            // the insert fails after this delete, the fallback finds an empty table and throws.
            clientDao.deleteAll()
            // Trailing slashes are removed from both URLs before storage, so "x/" and "x" are
            // stored the same way.
            val serverUrl =
                apiService.connectionSettings.tt2CentralServer.baseUrl
                    .removeSuffix("/")

            clients
                .map { client ->
                    ClientEntity(
                        id = client.id,
                        name = client.name,
                        centralServerUrl = serverUrl,
                        dataServerUrl = client.dataServerUrl?.removeSuffix("/")
                    )
                }
                .also { clientDao.insertOrReplace(it) }

            return clients
        } catch (e: Exception) {
            // Fall back to the locally stored clients below
        }

        val localClients = clientDao.getAll()

        if (localClients.isEmpty()) {
            throw Exception("Unable to retrieve clients")
        }

        // Stored rows are rebuilt with null as the fourth constructor value. A missing name
        // becomes "Missing name".
        return localClients.map { client ->
            TT2Client(
                id = client.id,
                name = client.name ?: "Missing name",
                dataServerUrl = client.dataServerUrl,
                null
            )
        }
    }

    override fun onDestroy() {
        _client = null
        _centralServerParams = null
    }
}
