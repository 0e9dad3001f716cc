package se.daltaria.tt2.internal.core.data.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabaseLockedException
import android.hardware.GeomagneticField
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import se.daltaria.tt2.internal.core.common.extensions.getMagneticFieldData
import se.daltaria.tt2.internal.core.common.extensions.toStoreWithData
import se.daltaria.tt2.internal.core.common.extensions.toStore
import se.daltaria.tt2.internal.core.common.utils.TT2AbortException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao
import se.daltaria.tt2.internal.core.database.dao.StoreDao
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.pub.model.network.AuthType
import se.daltaria.tt2.pub.model.network.ServerSettings
import se.daltaria.tt2.pub.model.store.IStore
import se.daltaria.tt2.pub.model.store.StoreImpl
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.central.triggerevents.CentralTriggerEventDTO
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

@Singleton
internal class StoreRepository @Inject constructor(
    private val context: Context,
    /** TT2 Central API Service */
    val apiService: ApiService,
    /** Manager of the API keys */
    val apiKeyManager: ApiKeyManager,
    private val storeDao: StoreDao,
    private val rtlsOptionsDao: RtlsOptionsDao,
    private val scanLocationDao: ScanLocationDao,
    private val positionServiceSettingsDao: PositionServiceSettingsDao,
) {

    /** Swap locations of the active store */
    var swapLocations: List<SwapLocation>? = null

    /** Trigger events */
    var triggerEvents: List<TriggerEvent> = listOf()

    private var _activeStore: Store? = null

    /**
     * Get the active TT2 store.
     * @throws Exception if active store is null.
     */
    fun getActiveStore(): Store {
        // Every accessor built on this throws until a store has been set.
        return _activeStore ?: throw Exception("No Active Store found. Please select a store first")
    }

    /**Get active store geomagnetic field */
    fun getActiveStoreMagneticField(): MagneticFieldData? = try {
        getActiveStore().getMagneticFieldData()
    } catch (ignored: Exception) {
        null
    }

    /**Get active store the geomagnetic inclination Magnetic declination from True North in degrees */
    fun getActiveStoreGeomagneticInclination(): Float? = try {
        with(getActiveStore()) {
            // A latitude or longitude of exactly 0.0 is treated as unset, which also skips real
            // locations on the equator or the prime meridian.
            if (latitude != 0.0 && longitude != 0.0) {
                // Altitude is fixed at 0 and the current time is used, so the declination is
                // worked out at sea level for today.
                GeomagneticField(
                    latitude.toFloat(),
                    longitude.toFloat(),
                    0f,
                    System.currentTimeMillis()
                ).declination
            } else null
        }

    } catch (ignored: Exception) {
        null
    }

    /** Get active store id for analytics */
    fun getAnalyticsStoreId() = getActiveStore().statServerConnection.storeId

    /** Get analytics api for the given store */
    fun getAnalyticsApi(): TT2AnalyticsClient? = getActiveStore().statServerConnection.let { connection ->
        // With no server address there are no settings and no client.
        val serverSettings = if (connection.serverAddress != null)
            ServerSettings(connection.serverAddress!!, AuthType.API_KEY)
        else
            null
        serverSettings?.let { apiService.getTT2AnalyticsClient(it) }
    }

    /** Get analytics server url for active store */
    fun getAnalyticsServerUrl(): String? {
        // A configured data server override takes priority over the store's own analytics address.
        return apiService.connectionSettings.tt2DataServerOverride?.baseUrl
            ?: getActiveStore().statServerConnection.serverAddress
    }

    /** Get replay analytics url for active store */
    fun getReplayAnalyticsUrl(): String? {
        // Here the order is reversed: the store's own address comes first and the override is only
        // a fallback.
        return getActiveStore().statServerConnection.serverAddress ?: apiService.connectionSettings.tt2DataServerOverride?.baseUrl
    }

    /**
     * Fetch stores within the client account and persist them to the database,
     * falling back to the stored stores if fetching fails.
     * @return List<Store> list of stores within the TT² Client account.
     */
    suspend fun fetchStores(clientId: Long): List<Store> {
        // If the network fetch or any database write fails, the stores already persisted for this
        // client are returned instead; the error is rethrown only when none exist.
        return try {
            val stores = apiService.tt2CentralClient.getStores(clientId)

            // The in-memory cache and both LiveData lists are updated before the database writes,
            // so they keep the fetched stores even if a later write fails and the fallback runs.
            setCachedStores(stores)
            // Only active stores go into this list; stores that StoreImpl.fromDomainStore cannot
            // convert are dropped from both lists.
            activeStoresLiveData.postValue(stores.filter { it.active }.mapNotNull {
                StoreImpl.fromDomainStore(it)
            })
            storesLiveData.postValue(stores.mapNotNull {
                StoreImpl.fromDomainStore(it)
            })

            // Persist all the stores to the database
            storeDao.deleteAll()

            // Each store is mapped once into its rows, and those rows feed the store, RTLS option
            // and scan location tables below.
            val storesWithData = stores.map { it.toStoreWithData(clientId) }

            storeDao.insertOrReplace(storesWithData.map { it.store })
            rtlsOptionsDao.insertOrReplace(storesWithData.flatMap { storeWithData -> storeWithData.rtlsOptionsList.map { it.rtlsOptions } })
            scanLocationDao.insertOrReplace(storesWithData.flatMap { storeWithData -> storeWithData.rtlsOptionsList.flatMap { it.scanLocations } })


            // Each settings type is written only when at least one store carries values of that
            // type, so an empty list never reaches the DAO.
            storesWithData.mapNotNull { it.boolValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceBoolValues(it)
            }

            storesWithData.mapNotNull { it.floatArrayValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceFloatArrayValues(it)
            }

            storesWithData.mapNotNull { it.floatValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceFloatValues(it)
            }

            storesWithData.mapNotNull { it.intArrayValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceIntArrayValues(it)
            }

            storesWithData.mapNotNull { it.intValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceIntValues(it)
            }

            storesWithData.mapNotNull { it.stringArrayValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceStringArrayValues(it)
            }

            storesWithData.mapNotNull { it.stringValues }.flatten().also {
                if (it.isNotEmpty())
                    positionServiceSettingsDao.insertOrReplaceStringValues(it)
            }

            storeDao.getClientStoreData(clientId).forEach {
                TT2Log.d("$TAG.fetchStores DBStore for client($clientId) ${it.store.id}:${it.store.name}")
            }

            stores
        } catch (e: Exception) {
            try {
                val storedStores = storeDao.getClientStoreData(clientId).map { it.toStore() }.takeIf { it.isNotEmpty() }
                if (storedStores != null) {
                    TT2Log.d("$TAG.fetchStores fallback to local storage: Stores(${storedStores.size}) ")
                    setCachedStores(storedStores)
                    storedStores
                } else {
                    TT2Log.d("$TAG.fetchStores error no fallback: ", e)
                    throw e
                }
            } catch (e: SQLiteDatabaseLockedException) {
                throw TT2AbortException("Aborted", e)
            }
        }
    }

    /**Set list of available stores */
    fun setCachedStores(stores: Collection<Store>) {
        storesCache.clear()
        storesCache.addAll(stores)
    }

    /**Set active store by id and update api key (if not null) */
    fun setActiveStore(storeId: Long): Store {
        // Only stores already in storesCache can be activated, so fetchStores or setCachedStores
        // must run first.
        val store = storesCache.firstOrNull { it.id == storeId }
            ?: throw Exception("Can't find the store in the StoresCache")
        TT2Log.d("$TAG.setActiveStore $store")

        setActiveStore(store)

        return store
    }

    /**Set active store by instance and update api key (if not null) */
    fun setActiveStore(store: Store) {
        _activeStore = store

        // Update data server api key
        updateDataServerApiKey()
    }

    /**Update Datas server API key */
    private fun updateDataServerApiKey() {
        _activeStore?.let {
            it.statServerConnection.apiKey?.let { apiKey ->
                runBlocking {
                    apiKeyManager.saveDataServerApiKey(apiKey)
                }
            }
        }
    }

    /** A list containing the cached TT² stores information */
    val storesCache: MutableList<Store> = mutableListOf()

    /** Live data containing active list of stores */
    val activeStoresLiveData = MutableLiveData<List<IStore>>()

    /** Live data containing list of stores */
    val storesLiveData = MutableLiveData<List<IStore>>()

    /** Reset cached data and active store */
    fun onDestroy() {
        // The LiveData values are posted, so observers may still see the old lists briefly after
        // this returns.
        storesCache.clear()
        activeStoresLiveData.postValue(listOf())
        storesLiveData.postValue(listOf())
        _activeStore = null
    }

    /**Fetch trigger events that are linked to the active store*/
    suspend fun fetchTriggerEvents(): List<CentralTriggerEventDTO> =
        apiService.tt2CentralClient.getTriggerEvents(getActiveStore().id)

    /**
     * Fetch Swap Location mapped to the Store
     * @return List<SwapLocation>
     */
    suspend fun initSwapLocations(): List<SwapLocation> =
        apiService.tt2CentralClient.getSwapLocations(getActiveStore().id)
            .also { swapLocations = it }

    companion object {
        private const val TAG = "StoreRepository"
    }
}
