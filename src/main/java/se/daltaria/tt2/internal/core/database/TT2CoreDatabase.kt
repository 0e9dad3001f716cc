/*
 * Declares the Room database for the core module, with one abstract accessor per DAO. Room
 * generates a subclass that supplies each accessor's body and binds the DAO it returns to this
 * database instance. Callers get a database instance, fetch the DAO they need and run its suspend
 * queries and writes, so every DAO shares this instance's connections and lifetime. The close
 * override only writes a debug line before handing over to Room's own close, so closing behaves as
 * in RoomDatabase.
 */
package se.daltaria.tt2.internal.core.database

import androidx.room.RoomDatabase

import se.daltaria.tt2.internal.core.common.utils.TT2Log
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
 * Internal and abstract, so code outside the module cannot subclass or reach it, and instances
 * come only from Room's generated implementation. Each accessor takes no arguments and returns a
 * DAO of the matching interface.
 */
internal abstract class TT2CoreDatabase : RoomDatabase() {
    abstract fun storeDao(): StoreDao
    abstract fun rtlsOptionsDao(): RtlsOptionsDao
    abstract fun scanLocationDao(): ScanLocationDao
    abstract fun accessPointDao(): AccessPointDao
    abstract fun visitScoreDao(): VisitScoreDao
    abstract fun zonesDao(): ZonesDao
    abstract fun zoneSummaryDao(): ZoneSummaryDao
    abstract fun scanEventDao(): ScanEventDao
    abstract fun recordedPositionsDao(): RecordedPositionDao
    abstract fun recordedGeoPositionDao(): RecordedGeoPositionDao
    abstract fun recordedMLPositionsDao(): RecordedMLPositionDao
    abstract fun replayDataDao(): ReplayDataDao
    abstract fun replayCrashDao(): ReplayCrashDao
    abstract fun replayTagsDao(): ReplayTagsDao
    abstract fun triggerEventJsonDao(): TriggerEventJsonDao
    abstract fun clientDao(): ClientDao
    abstract fun ephemeridesDao(): EphemeridesDao
    abstract fun magMappingDataDao(): MagMappingDataDao
    abstract fun analyticsSyncEventDao(): AnalyticsSyncEventDao
    abstract fun analyticSessionDao(): AnalyticSessionDao
    abstract fun navGraphDao(): NavGraphDao
    /**
     * MapFenceDao, NavGraphDao, PositionServiceSettingsDao and RecordedGeoPositionDao do not
     * extend GenericDao, so their DAOs offer only the writes declared in their own interfaces.
     */
    abstract fun mapFenceDao(): MapFenceDao
    abstract fun tt2ProfileDao(): TT2ProfileDao
    abstract fun positionServiceSettingsDao(): PositionServiceSettingsDao
    abstract fun mlCatalogDao(): MLCatalogDao

    /**
     * The log runs before super.close() so that isOpen shows the state at the moment of closing;
     * after super.close() returns, isOpen would report false.
     */
    override fun close() {
        TT2Log.d("TT2CoreDatabase.close isOpen=${isOpen} ${this}")
        super.close()
    }
}
