/*
 * Builds the data-layer repositories for the Dagger graph from dependencies the graph already
 * holds: the API service or its central client, database DAOs, the application context and the API
 * key manager. Every provider is marked @Singleton, so inside a @Singleton-scoped component each
 * repository is created once and shared by all who inject it. Where a provider returns an
 * interface, it decides which implementation callers get. The AnalyticsRepository,
 * WifiAidRepository, StatusRepository and PositionKitRepository providers take no arguments.
 */
package se.daltaria.tt2.internal.core.data.di

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepository
import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.items.ItemRepository
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepositoryImpl
import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao
import se.daltaria.tt2.internal.core.database.dao.ClientDao
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao
import se.daltaria.tt2.internal.core.database.dao.StoreDao
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao
import se.daltaria.tt2.internal.core.database.dao.ZonesDao
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.clients.ApiService

/**
 * Being internal, this module can only be referenced from the same Kotlin module.
 */
@Module
internal class RepositoryModule {

    /**
     * StoreRepository is the only repository here that needs the Context and the ApiKeyManager,
     * and it takes four DAOs.
     */
    @Singleton
    @Provides
    fun provideStoreRepository(
        context: Context,
        apiService: ApiService,
        apiKeyManager: ApiKeyManager,
        storeDao: StoreDao,
        rtlsOptionsDao: RtlsOptionsDao,
        scanLocationDao: ScanLocationDao,
        positionServiceSettingsDao: PositionServiceSettingsDao,
    ): StoreRepository {
        return StoreRepository(
            context = context,
            apiService = apiService,
            apiKeyManager = apiKeyManager,
            storeDao = storeDao,
            rtlsOptionsDao = rtlsOptionsDao,
            scanLocationDao = scanLocationDao,
            positionServiceSettingsDao = positionServiceSettingsDao
        )
    }

    /**
     * Only apiService.tt2CentralClient is passed, so this repository sees that one client rather
     * than the whole ApiService.
     */
    @Singleton
    @Provides
    fun provideItemsRepository(
        apiService: ApiService
    ): ItemRepository = ItemRepository(apiService.tt2CentralClient)

    @Singleton
    @Provides
    fun provideShelvesRepository(
        apiService: ApiService
    ): ShelfRepository = ShelfRepository(apiService.tt2CentralClient)

    /**
     * AnalyticsRepositoryImpl holds visit state in plain fields, so the singleton scope is what
     * lets every injector read and write the same visit.
     */
    @Singleton
    @Provides
    fun provideAnalyticsRepository(): AnalyticsRepository = AnalyticsRepositoryImpl()

    /**
     * Receives the whole ApiService plus four DAOs, and callers only see the FloorRepository
     * interface.
     */
    @Singleton
    @Provides
    fun provideFloorRepository(
        apiService: ApiService,
        mapFenceDao: MapFenceDao,
        navGraphDao: NavGraphDao,
        zonesDao: ZonesDao,
        accessPointDao: AccessPointDao
    ): FloorRepository {
        return FloorRepositoryImpl(
            apiService = apiService,
            mapFenceDao = mapFenceDao,
            navGraphDao = navGraphDao,
            zonesDao = zonesDao,
            accessPointDao = accessPointDao
        )
    }

    /**
     * Like the velocity model and ephemerides providers below, this pairs the full ApiService with
     * a single DAO.
     */
    @Singleton
    @Provides
    fun provideClientRepository(
        apiService: ApiService,
        clientDao: ClientDao
    ): ClientRepository = ClientRepositoryImpl(
        apiService = apiService,
        clientDao = clientDao
    )

    /**
     * The concrete class itself is the binding here, not an interface.
     */
    @Singleton
    @Provides
    fun provideWifiAidRepository(): WifiAidRepository = WifiAidRepository()

    @Singleton
    @Provides
    fun provideVelocityModelRepository(
        apiService: ApiService,
        mlCatalogDao: MLCatalogDao
    ): VelocityModelRepository = VelocityModelRepositoryImpl(
        apiService = apiService,
        mlCatalogDao = mlCatalogDao
    )

    @Singleton
    @Provides
    fun provideStatusRepository(): StatusRepository = StatusRepositoryImpl()

    /**
     * Database access only; no ApiService is passed.
     */
    @Singleton
    @Provides
    fun provideUserSettingsRepository(
        tt2ProfileDao: TT2ProfileDao
    ): UserSettingsRepository = UserSettingsRepositoryImpl(
        dao = tt2ProfileDao
    )

    @Singleton
    @Provides
    fun provideEphemeridesRepository(
        apiService: ApiService,
        ephemeridesDao: EphemeridesDao
    ): EphemeridesRepository = EphemeridesRepositoryImpl(
        apiService = apiService,
        dao = ephemeridesDao
    )

    /**
     * Any state this instance holds is shared app-wide, because it is scoped like the others.
     */
    @Singleton
    @Provides
    fun providePositionKitRepository(): PositionKitRepository = PositionKitRepositoryImpl()

}
