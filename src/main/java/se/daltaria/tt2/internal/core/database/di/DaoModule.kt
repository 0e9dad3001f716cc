/*
 * Exposes each DAO of the core Room database to Dagger. Every provider takes the TT2CoreDatabase
 * binding, which DatabaseModule's provider builds, and returns the result of that database's
 * matching accessor. So the first request for any DAO also builds the database if it does not
 * exist yet, including its version check and file cleanup. Each provider is @Singleton-scoped, so
 * within a component the accessor runs once and every injection site shares the same DAO object.
 */
package se.daltaria.tt2.internal.core.database.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import se.daltaria.tt2.internal.core.database.TT2CoreDatabase
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao
import se.daltaria.tt2.internal.core.database.dao.ClientDao
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao
import se.daltaria.tt2.internal.core.database.dao.StoreDao
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao
import se.daltaria.tt2.internal.core.database.dao.ZonesDao

/**
 * Declared as an object, so Dagger calls these providers without creating a module instance;
 * internal keeps the module out of the public API of the Kotlin module.
 */
@Module
internal object DaoModule {

    /**
     * Providers hold no logic beyond the accessor call, so adding a DAO means adding an accessor
     * on TT2CoreDatabase plus a provider of the same shape here.
     */
    @Provides
    @Singleton
    fun providesAnalyticSessionDao(
        database: TT2CoreDatabase,
    ): AnalyticSessionDao = database.analyticSessionDao()

    /**
     * Dagger allows one binding per type without a qualifier, so each DAO type appears in exactly
     * one provider in this module.
     */
    @Provides
    @Singleton
    fun providesClientDao(
        database: TT2CoreDatabase,
    ): ClientDao = database.clientDao()

    @Provides
    @Singleton
    fun providesPositionServiceSettingsDao(
        database: TT2CoreDatabase,
    ): PositionServiceSettingsDao = database.positionServiceSettingsDao()

    /**
     * The function and accessor use the plural form while the returned type is
     * RecordedPositionDao; Dagger matches bindings by type, so these names do not affect
     * injection.
     */
    @Provides
    @Singleton
    fun providesRecordedPositionsDao(
        database: TT2CoreDatabase,
    ): RecordedPositionDao = database.recordedPositionsDao()

    @Provides
    @Singleton
    fun providesRecordedMLPositionsDao(
        database: TT2CoreDatabase,
    ): RecordedMLPositionDao = database.recordedMLPositionsDao()

    @Provides
    @Singleton
    fun providesReplayDataDao(
        database: TT2CoreDatabase,
    ): ReplayDataDao = database.replayDataDao()

    @Provides
    @Singleton
    fun providesReplayTagsDao(
        database: TT2CoreDatabase,
    ): ReplayTagsDao = database.replayTagsDao()

    @Provides
    @Singleton
    fun providesRtlsOptionsDao(
        database: TT2CoreDatabase,
    ): RtlsOptionsDao = database.rtlsOptionsDao()

    @Provides
    @Singleton
    fun providesScanLocationDao(
        database: TT2CoreDatabase,
    ): ScanLocationDao = database.scanLocationDao()

    @Provides
    @Singleton
    fun providesStoreDao(
        database: TT2CoreDatabase,
    ): StoreDao = database.storeDao()

    @Provides
    @Singleton
    fun providesMapFenceDao(database: TT2CoreDatabase): MapFenceDao =
        database.mapFenceDao()

    @Provides
    @Singleton
    fun providesNavGraphDao(database: TT2CoreDatabase): NavGraphDao =
        database.navGraphDao()

    /**
     * Supplies the ZonesDao whose get finds one zones row by rtlsOptionsId.
     */
    @Provides
    @Singleton
    fun providesZonesDao(database: TT2CoreDatabase): ZonesDao =
        database.zonesDao()

    @Provides
    @Singleton
    fun providesAccessPointDao(database: TT2CoreDatabase): AccessPointDao =
        database.accessPointDao()

    @Provides
    @Singleton
    fun providesRecordedGeoPositionDao(database: TT2CoreDatabase): RecordedGeoPositionDao =
        database.recordedGeoPositionDao()

    @Provides
    @Singleton
    fun providesTT2ProfileDao(database: TT2CoreDatabase): TT2ProfileDao =
        database.tt2ProfileDao()

    @Provides
    @Singleton
    fun providesEphemeridesDao(database: TT2CoreDatabase): EphemeridesDao =
        database.ephemeridesDao()

    @Provides
    @Singleton
    fun providesAnalyticsSyncEventDao(database: TT2CoreDatabase): AnalyticsSyncEventDao =
        database.analyticsSyncEventDao()

    @Provides
    @Singleton
    fun providesScanEventDao(database: TT2CoreDatabase): ScanEventDao =
        database.scanEventDao()

    @Provides
    @Singleton
    fun providesZoneSummaryDao(database: TT2CoreDatabase): ZoneSummaryDao =
        database.zoneSummaryDao()

    @Provides
    @Singleton
    fun providesMagMappingDataDao(database: TT2CoreDatabase): MagMappingDataDao =
        database.magMappingDataDao()

    @Provides
    @Singleton
    fun providesReplayCrashDao(database: TT2CoreDatabase): ReplayCrashDao =
        database.replayCrashDao()

    @Provides
    @Singleton
    fun providesVisitScoreDao(database: TT2CoreDatabase): VisitScoreDao =
        database.visitScoreDao()

    @Provides
    @Singleton
    fun providesTriggerEventJsonDao(database: TT2CoreDatabase): TriggerEventJsonDao =
        database.triggerEventJsonDao()

    /**
     * The accessor is named mlCatalogDao while the type is MLCatalogDao; a mismatch in either name
     * fails at compile time, when Dagger generates the component, not at runtime.
     */
    @Provides
    @Singleton
    fun providesMLCatalogDao(database: TT2CoreDatabase): MLCatalogDao =
        database.mlCatalogDao()
}
