/*
 * Builds the dependency graph for the SDK's internal layer with Dagger and hands finished objects
 * to SDK classes that are created elsewhere. A Builder collects six modules. Core and network are
 * required and the other four get defaults. It passes them to TT2ComponentImpl, whose constructor
 * fills its provider fields in two passes, initialize and then initialize2. The providers chain
 * connection settings and HTTP clients into ApiService, the context into the core database and its
 * DAOs, and these into repositories, use cases, managers and controllers. Scoped providers keep
 * one object per component, while plain factory providers build a new one on every get(). No
 * module provide method runs during wiring; each object is first built when an inject method, or a
 * provider that needs it, first asks for it.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;

import se.daltaria.tt2.internal.TT2Internal;
import se.daltaria.tt2.internal.TT2Internal_MembersInjector;
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController;
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsControllerImpl;
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController;
import se.daltaria.tt2.internal.controllers.analytics.accuracy.AnalyticsAccuracyController;
import se.daltaria.tt2.internal.controllers.analytics.accuracy.AnalyticsAccuracyController_MembersInjector;
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker;
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker_MembersInjector;
import se.daltaria.tt2.internal.controllers.autostart.InternalAutoStartController;
import se.daltaria.tt2.internal.controllers.device.InternalDeviceController;
import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController;
import se.daltaria.tt2.internal.controllers.gnss.GPSController;
import se.daltaria.tt2.internal.controllers.lease.InternalLeaseController;
import se.daltaria.tt2.internal.controllers.map.MapControllerHandler;
import se.daltaria.tt2.internal.controllers.map.MapControllerHandler_MembersInjector;
import se.daltaria.tt2.internal.controllers.map.MapManagerHandler;
import se.daltaria.tt2.internal.controllers.map.MapManagerHandler_MembersInjector;
import se.daltaria.tt2.internal.controllers.navigation.NavigationImpl;
import se.daltaria.tt2.internal.controllers.position.InternalPosition;
import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController;
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl;
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl_MembersInjector;
import se.daltaria.tt2.internal.controllers.recording.RecordingUploadController;
import se.daltaria.tt2.internal.controllers.status.InternalStatusController;
import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController;
import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController;
import se.daltaria.tt2.internal.controllers.wifi.WiFiController;
import se.daltaria.tt2.internal.controllers.wifi.WiFiController_MembersInjector;
import se.daltaria.tt2.internal.core.common.utils.FileManager;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideAnalyticsRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideClientRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideEphemeridesRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideFloorRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvidePositionKitRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideShelvesRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideStatusRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideStoreRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideUserSettingsRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideVelocityModelRepositoryFactory;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvideWifiAidRepositoryFactory;
import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;
import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository;
import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository_Factory;
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository;
import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository;
import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao;
import se.daltaria.tt2.internal.core.database.dao.ClientDao;
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao;
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao;
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao;
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao;
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao;
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao;
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao;
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao;
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao;
import se.daltaria.tt2.internal.core.database.dao.StoreDao;
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao;
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao;
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao;
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao;
import se.daltaria.tt2.internal.core.database.dao.ZonesDao;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesAccessPointDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesAnalyticSessionDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesAnalyticsSyncEventDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesClientDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesEphemeridesDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesMLCatalogDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesMagMappingDataDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesMapFenceDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesNavGraphDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesPositionServiceSettingsDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesRecordedGeoPositionDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesRecordedMLPositionsDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesRecordedPositionsDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesReplayCrashDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesReplayDataDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesReplayTagsDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesRtlsOptionsDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesScanEventDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesScanLocationDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesStoreDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesTT2ProfileDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesTriggerEventJsonDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesVisitScoreDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesZoneSummaryDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesZonesDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DatabaseModule_ProvidesTT2CoreDatabaseFactory;
import se.daltaria.tt2.internal.core.datastore.TT2Preferences;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetAnalyticsSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetAnalyticsSettingsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetHasVisitUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetUploadWorkerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetUploadWorkerUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitIdUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.InitAnalyticsControllerConnectionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.InitAnalyticsControllerConnectionUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveAnalyticsSyncEventUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveAnalyticsSyncEventUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedMLPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedMLPositionsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedPositionsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveScanEventUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveScanEventUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveTriggerEventsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveVisitScoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveVisitScoreUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveZoneSummaryUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveZoneSummaryUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StartVisitUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StartVisitUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StopVisitUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StopVisitUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateFloorInAnalyticsControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateFloorInAnalyticsControllerUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateVisitTagsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateVisitTagsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.ValidateVisitScoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.ValidateVisitScoreUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetApiKeyManagerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetApiKeyManagerUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetJwtTokenManagerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.GetJwtTokenManagerUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.authentication.LoginUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.client.InitClientUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.client.InitClientUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchAccessPointsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchAccessPointsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchMapFenceUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchMapFenceUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchNavGraphUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchNavGraphUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchOffsetZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchOffsetZonesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchZonesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.FetchEphemeridesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.GetCurrentEphemeridesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActivePublicZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActivePublicZonesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetAllPublicZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetAllPublicZonesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetCoordinateConverterUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetCoordinateConverterUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetHasActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetHasActiveFloorUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetRealWorldCoordinateConverterUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetRealWorldCoordinateConverterUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.InitCoordinateConverterUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.InitRealWorldCoordinateConverterUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.PreLoadAllFloorsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.PreLoadAllFloorsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.floor.SetActiveFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.floor.SetActiveFloorUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.magcalibration.GetMagnetometerCalibrationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.magmapping.SaveMagMappingDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mapdata.GetMapDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mapdata.GetMapDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.FetchMLModelsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel.FetchMCModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel.GetMCModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel.FetchNLModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel.GetNLModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.FetchVelocityModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelNameUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelNameUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.CompassStartNavigationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.HandleProblematicNavigationScenariosUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SpeedCalibrationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.StartNavigationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.StopNavigationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.SyncPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.navigation.ValidateFloorLevelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.GetPathfinderUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.GetPathfinderUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByBarcodeUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetPositionByShelfNameUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.position.GetReportPositionIntervalUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.position.PostDevicePositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSAttackInfoUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetActiveLocationTypeUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSAttackInfoUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSAttackInfoUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.preferences.ActivateTT2DeviceUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.preferences.GetTT2DeviceIDUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.CreateTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.CreateTT2ProfileUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.DeleteTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.DeleteTT2ProfileUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfileByIdUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfileByIdUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfilesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetTT2ProfilesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.SetTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.SetTT2ProfileUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.UpdateTT2ProfileUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.profiles.UpdateTT2ProfileUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayCrashUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayTagsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetAllShelfGroupsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetAllShelfGroupsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetShelvesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.PreloadAllItemPositionsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.shelf.PreloadAllItemPositionsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetAverageCompassHeadingUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetAverageCompassHeadingUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentActiveLngLatPositionUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentMagneticFieldUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentOSGNSSLngLatUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2GNSSLngLatPositionUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentTT2LngLatUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetInitialGPSLocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetInitialGPSLocationUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsINSReadyUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsPositionKitEngineReadyUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningLiveDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningLiveDataUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.GetIsVPSRunningUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateAverageCompassHeadingUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCompassHeadingUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLngLatUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLngLatUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentPositionUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2GNSSLngLatPositionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2GNSSLngLatPositionUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2LocationUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2LocationUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentZonesUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsINSReadyUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsINSReadyUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsPositionKitEngineStatusUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsPositionKitEngineStatusUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsVPSRunningUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateMagneticFieldUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.ActivateSessionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearPositionRepositoryCacheUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearPositionRepositoryCacheUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.store.ClearStoreDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.FetchStoresUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.FetchStoresUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.SetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.SetActiveStoreUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.GetHeightToNextFloorUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.GetHeightToNextFloorUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.InitSwapLocationsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.InitSwapLocationsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventToDisplayUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventToDisplayUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventsToDisplayUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.DecideWhichTriggerEventsToDisplayUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.FetchTriggerEventsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInFloorChangeControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInTriggerEventControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.usercontroller.InitUserControllerConnectionUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.wifi.GetAccessPointMatchingBssidUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.wifi.UpdateCurrentAccessPointUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.CheckForZoneEntryPointUseCase_Factory;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.UpdateFloorInZonesControllerUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.ValidateContinuousPositionsUseCase_Factory;
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;
import se.daltaria.tt2.internal.core.network.authentication.authenticators.AuthAuthenticator;
import se.daltaria.tt2.internal.core.network.authentication.authenticators.AuthAuthenticator_Factory;
import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor;
import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor_Factory;
import se.daltaria.tt2.internal.core.network.authentication.interceptors.AuthTokenInterceptor;
import se.daltaria.tt2.internal.core.network.authentication.interceptors.AuthTokenInterceptor_Factory;
import se.daltaria.tt2.internal.core.network.clients.ApiService;
import se.daltaria.tt2.internal.core.network.clients.RefreshTokenService;
import se.daltaria.tt2.internal.core.network.di.NetworkModule;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideApiKeyManagerFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideApiServiceFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideAuthenticationClientFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideCentralServerClientFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideConnectionFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideDataServerClientFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideEphemeridesClientFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideJwtTokenManagerFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideMLModelServerClientFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideRefreshTokenServiceFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideS3ChunkClientFactory;
import se.daltaria.tt2.internal.core.network.di.NetworkModule_ProvideS3ClientFactory;
import se.daltaria.tt2.internal.manager.floor.FloorManager;
import se.daltaria.tt2.internal.manager.session.SessionManager;
import se.daltaria.tt2.internal.manager.session.SessionManager_Factory;
import se.daltaria.tt2.internal.manager.venue.VenueManager;
import se.daltaria.tt2.internal.manager.venue.VenueManager_Factory;
import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader;
import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader;
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader;
import se.daltaria.tt2.internal.positionKit.engine.PositionKitEngine;
import se.daltaria.tt2.internal.positionKit.engine.PositionKitEngine_MembersInjector;
import se.daltaria.tt2.internal.positionKit.locationmanager.LocationManager;
import se.daltaria.tt2.internal.positionKit.locationmanager.LocationManager_MembersInjector;
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController;
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController_Factory;
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSMagMappingRecorder;
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSMagMappingRecorder_MembersInjector;
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSReplayDataRecorder;
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSReplayDataRecorder_MembersInjector;
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader;
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController;
import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager;
import se.daltaria.tt2.pub.controllers.zones.ZonesController;
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;
import se.daltaria.tt2.pub.positionkit.PositionKitService;
import se.daltaria.tt2.pub.positionkit.PositionKitService_MembersInjector;
import se.daltaria.tt2.pub.positionkit.TT2UptimeService;
import se.daltaria.tt2.pub.positionkit.TT2UptimeService_MembersInjector;
import se.daltaria.tt2_domain.AppExecutors;

/**
 * Exposes the component only through the static builder(). The private constructor keeps the outer
 * class from being instantiated, so all state lives in TT2ComponentImpl instances. The suppressed
 * warning keys cover the unchecked and raw provider types in the wiring below and the references
 * to Kotlin internal declarations from Java code.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerTT2Component {
  // Private so the only way to obtain a component is builder().build().
  private DaggerTT2Component() {
  }

  // Returns a fresh Builder on every call. Builders share no state, so two builds from separate
  // builders give two independent graphs, each with its own set of scoped objects.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances until build() runs. Each field stays null until its setter is
  // called. build() then decides which nulls are errors (core and network) and which are replaced
  // by default modules (repository, use case, controller and recorder). Setters may be called in
  // any order and more than once, and the last value passed wins.
  public static final class Builder {
    /**
     * Required. It supplies the context, app executors, preferences, session file manager, file
     * manager, SharedPreferences and the three model loaders.
     */
    private CoreModule coreModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private UseCaseModule useCaseModule;

    private ControllerModule controllerModule;

    private RecorderModule recorderModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once through checkNotNull, which throws NullPointerException, so
     * a null module fails at the call site and never reaches build(). It returns this for
     * chaining, for example builder().coreModule(core).networkModule(net).build().
     */
    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    /**
     * Required, because every OkHttpClient, both credential managers, the refresh-token service,
     * the connection settings and ApiService come from this module. Leaving it unset makes build()
     * throw.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Optional. If this is never called, build() creates a RepositoryModule with its no-argument
     * constructor.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * The instance set here is also kept by the component and reused after construction, because
     * the helper methods call its static provide wrappers at injection time.
     */
    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Supplies every scoped controller and manager provider built through ControllerModule,
     * including analytics, zones, trigger events, floor change, floor manager, status, position,
     * device, lease, auto-start and GNSS attack.
     */
    public Builder controllerModule(ControllerModule controllerModule) {
      this.controllerModule = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    /**
     * Supplies the replay data uploader, the recording repository and the recording upload
     * controller providers.
     */
    public Builder recorderModule(RecorderModule recorderModule) {
      this.recorderModule = Preconditions.checkNotNull(recorderModule);
      return this;
    }

    /**
     * Validates and assembles the component. Core and network modules have no default:
     * checkBuilderRequirement throws IllegalStateException naming the missing module class. The
     * remaining modules are created only when unset and are written back into the builder's own
     * fields. So calling build() twice on one builder reuses the same default module objects but
     * still yields two separate components, each with its own scoped instances.
     */
    public TT2Component build() {
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Defaulted modules are stored on the builder rather than in locals, so a second build() on
      // the same builder finds them non-null and skips creating new ones.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      if (controllerModule == null) {
        this.controllerModule = new ControllerModule();
      }
      if (recorderModule == null) {
        this.recorderModule = new RecorderModule();
      }
      // The modules go to the constructor in a fixed order. Each call returns a new component, and
      // scoped objects are shared only inside one component. A caller that builds twice ends up
      // with two of every scoped object, such as two store repositories and two ApiService
      // instances.
      return new TT2ComponentImpl(coreModule, networkModule, repositoryModule, useCaseModule, controllerModule, recorderModule);
    }
  }

  // Holds the whole graph as provider fields. DoubleCheck-wrapped providers build their object
  // once per component under a lock. SingleCheck-wrapped ones cache lazily without a lock. Plain
  // factory providers construct a new object on every get(). The private helper methods build
  // short-lived use cases by hand from the cached objects. The inject methods pass finished
  // objects to members-injectors that set fields on caller-created instances.
  private static final class TT2ComponentImpl implements TT2Component {
    /**
     * Kept after construction because helpers such as getAccessPointMatchingBssidUseCase,
     * getPositionServiceSettingsUseCase and getVelocityModelUseCase call UseCaseModule's static
     * wrappers at injection time. The other modules are used only inside the constructor and are
     * not retained.
     */
    private final UseCaseModule useCaseModule;

    private final TT2ComponentImpl tT2ComponentImpl = this;

    /**
     * SingleCheck-cached Context from CoreModule. It is an input to the database, ApiService, the
     * store repository, session manager, replay uploader, several controllers and the replay save
     * use cases.
     */
    private Provider<Context> provideContextProvider;

    /**
     * SingleCheck-cached connection settings. The refresh-token service, the central and data
     * server clients, ApiService, and the serverConnection fields of both VPS recorders all read
     * it.
     */
    private Provider<TT2ConnectionSettings> provideConnectionProvider;

    /**
     * Scoped OkHttpClient that reaches only the refresh-token service and ApiService. The central
     * and data server clients do not use it; they are built with interceptors and an authenticator
     * instead.
     */
    private Provider<OkHttpClient> provideAuthenticationClientProvider;

    /**
     * Scoped JWT token manager. Within one component the same object reaches AuthTokenInterceptor,
     * AuthAuthenticator, the refresh-token service, LoginUseCase, the upload worker use case,
     * GetJwtTokenManagerUseCase and AnalyticsWorker, so any state it holds is shared among them.
     */
    private Provider<JwtTokenManager> provideJwtTokenManagerProvider;

    /**
     * Unscoped: every get() on this factory wraps the single ApiKeyManager in a new
     * APIKeyAuthInterceptor. Each client that takes this provider therefore gets its own
     * interceptor object over the same manager.
     */
    private Provider<APIKeyAuthInterceptor> aPIKeyAuthInterceptorProvider;

    private Provider<ApiKeyManager> provideApiKeyManagerProvider;

    /**
     * Unscoped authenticator built from the JWT manager and the refresh-token service. Only the
     * central and data server clients receive it.
     */
    private Provider<AuthAuthenticator> authAuthenticatorProvider;

    private Provider<RefreshTokenService> provideRefreshTokenServiceProvider;

    /**
     * All OkHttpClient fields are scoped, but their inputs differ. The central and data server
     * clients get the connection settings, both interceptors and the authenticator. The ML model
     * and ephemerides clients get only the API key interceptor. The S3 and S3 chunk clients get
     * nothing beyond the network module.
     */
    private Provider<OkHttpClient> provideDataServerClientProvider;

    private Provider<OkHttpClient> provideCentralServerClientProvider;

    private Provider<OkHttpClient> provideS3ClientProvider;

    private Provider<OkHttpClient> provideMLModelServerClientProvider;

    private Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

    private Provider<OkHttpClient> provideS3ChunkClientProvider;

    private Provider<OkHttpClient> provideEphemeridesClientProvider;

    /**
     * Scoped ApiService built from the context, the connection settings and every OkHttpClient
     * provider above. The client, store, shelf, floor, velocity model and ephemerides repositories
     * take it, and so do PositionRepository, the venue and session managers, the device
     * controller, the analytics upload controller and several use cases.
     */
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * Scoped database created from the context. Every DAO provider reads this field, so all DAOs
     * in a component come from one database object, and the first DAO request of any kind is what
     * creates it.
     */
    private Provider<TT2CoreDatabase> providesTT2CoreDatabaseProvider;

    private Provider<ClientDao> providesClientDaoProvider;

    private Provider<ClientRepository> provideClientRepositoryProvider;

    private Provider<StoreDao> providesStoreDaoProvider;

    private Provider<RtlsOptionsDao> providesRtlsOptionsDaoProvider;

    private Provider<ScanLocationDao> providesScanLocationDaoProvider;

    private Provider<PositionServiceSettingsDao> providesPositionServiceSettingsDaoProvider;

    /**
     * Scoped store repository. Its first get() resolves the context, ApiService, the API key
     * manager and four DAOs: store, RTLS options, scan location and position service settings.
     * Store, floor, analytics, navigation, position, recorder and engine code all share this one
     * instance.
     */
    private Provider<StoreRepository> provideStoreRepositoryProvider;

    /**
     * Unscoped and passed only to VenueManager. TT2Internal gets a separately built
     * FetchStoresUseCase from the fetchStoresUseCase() helper, though both wrap the same store and
     * client repositories.
     */
    private Provider<FetchStoresUseCase> fetchStoresUseCaseProvider;

    private Provider<SetActiveStoreUseCase> setActiveStoreUseCaseProvider;

    private Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

    private Provider<ShelfRepository> provideShelvesRepositoryProvider;

    private Provider<GetCachedShelfGroupsUseCase> getCachedShelfGroupsUseCaseProvider;

    private Provider<GetAllShelfGroupsUseCase> getAllShelfGroupsUseCaseProvider;

    /**
     * SingleCheck-cached executors from CoreModule. After first creation the zones controller, the
     * trigger-event controller, TT2Internal, both recorders and PositionKitEngine all see the same
     * instance.
     */
    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

    private Provider<AnalyticSessionDao> providesAnalyticSessionDaoProvider;

    private Provider<PositionKitRepository> providePositionKitRepositoryProvider;

    /**
     * Unscoped provider for the zones controller, the trigger-event controller and the
     * position-service settings use case. Several helpers and injectPositionKitEngine also call
     * the module's static provide method directly, so a new GetPerformanceSettingsUseCase is built
     * wherever one is needed.
     */
    private Provider<GetPerformanceSettingsUseCase> provideGetPerformanceSettingsUseCaseProvider;

    private Provider<GetPositionServiceSettingsUseCase> provideGetPositionServiceSettingsUseCaseProvider;

    private Provider<TT2Preferences> provideTT2PreferencesProvider;

    private Provider<SessionFileManager> provideSessionFileManagerProvider;

    private Provider<StatusRepository> provideStatusRepositoryProvider;

    /**
     * The three model-loader fields are SingleCheck-cached CoreModule objects. Go by their
     * declared types: provideNLModelLoaderProvider yields an MCModelLoader and
     * provideMCModelLoaderProvider yields an NLModelLoader. The MC use cases read the former, the
     * NL use cases the latter, and the velocity use cases read MLModelLoader.
     */
    private Provider<MLModelLoader> provideMLModelLoaderProvider;

    private Provider<MCModelLoader> provideNLModelLoaderProvider;

    private Provider<NLModelLoader> provideMCModelLoaderProvider;

    private Provider<StartVisitUseCase> startVisitUseCaseProvider;

    private Provider<StopVisitUseCase> stopVisitUseCaseProvider;

    private Provider<UpdateVisitTagsUseCase> updateVisitTagsUseCaseProvider;

    private Provider<MapFenceDao> providesMapFenceDaoProvider;

    private Provider<NavGraphDao> providesNavGraphDaoProvider;

    private Provider<ZonesDao> providesZonesDaoProvider;

    private Provider<AccessPointDao> providesAccessPointDaoProvider;

    private Provider<FloorRepository> provideFloorRepositoryProvider;

    private Provider<CreateAnalyticScanEventsForIdentifierUseCase> createAnalyticScanEventsForIdentifierUseCaseProvider;

    private Provider<GetPositionByBarcodeUseCase> getPositionByBarcodeUseCaseProvider;

    private Provider<GetPositionByShelfNameUseCase> getPositionByShelfNameUseCaseProvider;

    private Provider<GetUploadWorkerUseCase> getUploadWorkerUseCaseProvider;

    private Provider<ValidateVisitScoreUseCase> validateVisitScoreUseCaseProvider;

    private Provider<GetAnalyticsSettingsUseCase> getAnalyticsSettingsUseCaseProvider;

    private Provider<RecordedPositionDao> providesRecordedPositionsDaoProvider;

    private Provider<SaveRecordedPositionsUseCase> saveRecordedPositionsUseCaseProvider;

    private Provider<RecordedMLPositionDao> providesRecordedMLPositionsDaoProvider;

    private Provider<SaveRecordedMLPositionsUseCase> saveRecordedMLPositionsUseCaseProvider;

    private Provider<RecordedGeoPositionDao> providesRecordedGeoPositionDaoProvider;

    private Provider<SaveRecordedGeoTrailPositionsUseCase> saveRecordedGeoTrailPositionsUseCaseProvider;

    private Provider<AnalyticsSyncEventDao> providesAnalyticsSyncEventDaoProvider;

    private Provider<SaveAnalyticsSyncEventUseCase> saveAnalyticsSyncEventUseCaseProvider;

    private Provider<ScanEventDao> providesScanEventDaoProvider;

    private Provider<SaveScanEventUseCase> saveScanEventUseCaseProvider;

    private Provider<ZoneSummaryDao> providesZoneSummaryDaoProvider;

    private Provider<SaveZoneSummaryUseCase> saveZoneSummaryUseCaseProvider;

    private Provider<VisitScoreDao> providesVisitScoreDaoProvider;

    private Provider<SaveVisitScoreUseCase> saveVisitScoreUseCaseProvider;

    private Provider<TriggerEventJsonDao> providesTriggerEventJsonDaoProvider;

    private Provider<SaveTriggerEventsUseCase> saveTriggerEventsUseCaseProvider;

    private Provider<GetActiveFloorDataUseCase> getActiveFloorDataUseCaseProvider;

    /**
     * Scoped analytics controller built from the context, the analytics repository and many visit,
     * scan-event, upload-worker, settings and save use-case providers. VenueManager reaches it
     * through InitAnalyticsControllerConnectionUseCase, FloorManager through
     * UpdateFloorInAnalyticsControllerUseCase, and TT2Internal directly.
     */
    private Provider<AnalyticsController> provideAnalyticsControllerProvider;

    private Provider<ReplayDataDao> providesReplayDataDaoProvider;

    private Provider<ReplayTagsDao> providesReplayTagsDaoProvider;

    private Provider<ReplayCrashDao> providesReplayCrashDaoProvider;

    private Provider<MagMappingDataDao> providesMagMappingDataDaoProvider;

    /**
     * Scoped replay uploader from RecorderModule, built from the context only. The analytics
     * upload controller and the recording upload controller share this one instance.
     */
    private Provider<DirectS3ReplayDataUploader> provideDirectS3ReplayDataUploaderProvider;

    private Provider<GetVisitSessionIdUseCase> getVisitSessionIdUseCaseProvider;

    private Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider;

    private Provider<FileManager> provideFileManagerProvider;

    /**
     * Scoped upload controller. Its first get() pulls every analytics and replay DAO, the
     * mag-mapping DAO, the S3 uploader, two use cases, ApiService, FileManager and context, so
     * creating it also creates the database if nothing has done so yet.
     */
    private Provider<AnalyticsUploadController> provideAnalyticsUploadControllerProvider;

    private Provider<InitAnalyticsControllerConnectionUseCase> initAnalyticsControllerConnectionUseCaseProvider;

    private Provider<TT2ProfileDao> providesTT2ProfileDaoProvider;

    private Provider<UserSettingsRepository> provideUserSettingsRepositoryProvider;

    private Provider<GetTT2ProfilesUseCase> getTT2ProfilesUseCaseProvider;

    private Provider<GetTT2ProfileByIdUseCase> getTT2ProfileByIdUseCaseProvider;

    private Provider<CreateTT2ProfileUseCase> createTT2ProfileUseCaseProvider;

    private Provider<UpdateTT2ProfileUseCase> updateTT2ProfileUseCaseProvider;

    private Provider<DeleteTT2ProfileUseCase> deleteTT2ProfileUseCaseProvider;

    private Provider<SetTT2ProfileUseCase> setTT2ProfileUseCaseProvider;

    private Provider<GetCurrentTT2ProfileUseCase> getCurrentTT2ProfileUseCaseProvider;

    private Provider<GetCurrentTT2ProfileLiveDataUseCase> getCurrentTT2ProfileLiveDataUseCaseProvider;

    /**
     * Scoped user-settings controller built from the context and the profile use cases.
     * TT2Internal receives it directly and VenueManager reaches it through the
     * init-user-controller use case, so both see the same controller.
     */
    private Provider<InternalUserSettingsController> provideUserSettingsControllerProvider;

    private Provider<InitUserControllerConnectionUseCase> provideInitUserControllerConnectionUseCaseProvider;

    private Provider<InitClientUseCase> initClientUseCaseProvider;

    private Provider<FetchTriggerEventsUseCase> fetchTriggerEventsUseCaseProvider;

    private Provider<InitSwapLocationsUseCase> initSwapLocationsUseCaseProvider;

    private Provider<FetchOffsetZonesUseCase> fetchOffsetZonesUseCaseProvider;

    private Provider<FetchNavGraphUseCase> fetchNavGraphUseCaseProvider;

    private Provider<FetchZonesUseCase> fetchZonesUseCaseProvider;

    private Provider<GetHeightToNextFloorUseCase> getHeightToNextFloorUseCaseProvider;

    private Provider<InitCoordinateConverterUseCase> provideInitCoordinateConverterUseCaseProvider;

    private Provider<FetchMapFenceUseCase> fetchMapFenceUseCaseProvider;

    private Provider<FetchAccessPointsUseCase> fetchAccessPointsUseCaseProvider;

    private Provider<PreLoadAllFloorsUseCase> preLoadAllFloorsUseCaseProvider;

    private Provider<ClearStoreDataUseCase> provideClearStoreDataUseCaseProvider;

    private Provider<PreloadAllItemPositionsUseCase> preloadAllItemPositionsUseCaseProvider;

    /**
     * Unscoped: each get() constructs a new PositionRepository on the shared ApiService. The
     * barcode lookup, the item preload and the cache-clear use cases therefore each hold their own
     * PositionRepository instance.
     */
    private Provider<PositionRepository> positionRepositoryProvider;

    private Provider<ClearPositionRepositoryCacheUseCase> clearPositionRepositoryCacheUseCaseProvider;

    /**
     * Scoped venue manager. Its inputs cover store fetching and selection, shelf groups, the
     * analytics and user-controller connections, client init, trigger events, swap locations,
     * floor preload, store-data clearing, and item-position preload and cache clearing.
     * TT2Internal and PostDevicePositionUseCase share it.
     */
    private Provider<VenueManager> venueManagerProvider;

    private Provider<GetActiveFloorUseCase> getActiveFloorUseCaseProvider;

    private Provider<SetActiveFloorUseCase> setActiveFloorUseCaseProvider;

    private Provider<GetPathfinderUseCase> getPathfinderUseCaseProvider;

    private Provider<GetMapDataUseCase> getMapDataUseCaseProvider;

    private Provider<GetActiveZonesUseCase> getActiveZonesUseCaseProvider;

    private Provider<GetTriggerEventsUseCase> getTriggerEventsUseCaseProvider;

    private Provider<UpdateFloorInAnalyticsControllerUseCase> updateFloorInAnalyticsControllerUseCaseProvider;

    private Provider<GetActivePublicZonesUseCase> getActivePublicZonesUseCaseProvider;

    private Provider<GetAllPublicZonesUseCase> getAllPublicZonesUseCaseProvider;

    private Provider<GetHasActiveFloorUseCase> getHasActiveFloorUseCaseProvider;

    private Provider<UpdateCurrentZonesUseCase> updateCurrentZonesUseCaseProvider;

    private Provider<ZonesController> provideZonesControllerProvider;

    private Provider<UpdateFloorInZonesControllerUseCase> provideUpdateFloorInZonesControllerUseCaseProvider;

    private Provider<GetCoordinateConverterUseCase> getCoordinateConverterUseCaseProvider;

    private Provider<DecideWhichTriggerEventsToDisplayUseCase> decideWhichTriggerEventsToDisplayUseCaseProvider;

    private Provider<DecideWhichTriggerEventToDisplayUseCase> decideWhichTriggerEventToDisplayUseCaseProvider;

    private Provider<InternalTriggerEventController> provideTriggerEventControllerProvider;

    private Provider<UpdateFloorInTriggerEventControllerUseCase> provideUpdateFloorInTriggerEventControllerUseCaseProvider;

    private Provider<FloorChangeController> provideFloorChangeControllerProvider;

    private Provider<UpdateFloorInFloorChangeControllerUseCase> provideUpdateFloorInFloorChangeControllerUseCaseProvider;

    /**
     * Scoped floor manager shared by TT2Internal, MapControllerHandler and
     * PostDevicePositionUseCase. Among its inputs are the use cases that each pair the floor
     * repository with one of the zones, trigger-event, floor-change or analytics controllers.
     */
    private Provider<FloorManager> provideFloorManagerProvider;

    private Provider<GetAverageCompassHeadingUseCase> getAverageCompassHeadingUseCaseProvider;

    private Provider<GetCurrentPositionUseCase> getCurrentPositionUseCaseProvider;

    private Provider<GetCurrentPositionLiveDataUseCase> getCurrentPositionLiveDataUseCaseProvider;

    private Provider<GetIsVPSRunningUseCase> getIsVPSRunningUseCaseProvider;

    private Provider<GetIsVPSRunningLiveDataUseCase> getIsVPSRunningLiveDataUseCaseProvider;

    private Provider<GetVisitIdUseCase> getVisitIdUseCaseProvider;

    private Provider<GetVisitIdLiveDataUseCase> getVisitIdLiveDataUseCaseProvider;

    private Provider<GetHasVisitLiveDataUseCase> getHasVisitLiveDataUseCaseProvider;

    private Provider<GetHasVisitUseCase> getHasVisitUseCaseProvider;

    private Provider<GetIsPositionKitEngineReadyUseCase> getIsPositionKitEngineReadyUseCaseProvider;

    private Provider<GetIsPositionKitEngineReadyLiveDataUseCase> getIsPositionKitEngineReadyLiveDataUseCaseProvider;

    private Provider<GetCurrentOSGNSSLngLatUseCase> getCurrentOSGNSSLngLatUseCaseProvider;

    private Provider<GetCurrentOSGNSSLngLatLiveDataUseCase> getCurrentOSGNSSLngLatLiveDataUseCaseProvider;

    private Provider<GetCurrentTT2LngLatUseCase> getCurrentTT2LngLatUseCaseProvider;

    private Provider<GetCurrentTT2LngLatLiveDataUseCase> getCurrentTT2LngLatLiveDataUseCaseProvider;

    private Provider<GetCurrentTT2GNSSLngLatPositionUseCase> getCurrentTT2GNSSLngLatPositionUseCaseProvider;

    private Provider<GetCurrentTT2GNSSLngLatPositionLiveDataUseCase> getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider;

    private Provider<GetCurrentActiveLngLatPositionUseCase> getCurrentActiveLngLatPositionUseCaseProvider;

    private Provider<GetCurrentActiveLngLatPositionLiveDataUseCase> getCurrentActiveLngLatPositionLiveDataUseCaseProvider;

    private Provider<GetInitialGPSLocationUseCase> getInitialGPSLocationUseCaseProvider;

    private Provider<GetActiveLocationTypeUseCase> getActiveLocationTypeUseCaseProvider;

    private Provider<GetActiveLocationTypeLiveDataUseCase> getActiveLocationTypeLiveDataUseCaseProvider;

    private Provider<GetGNSSSettingsUseCase> getGNSSSettingsUseCaseProvider;

    private Provider<GetGNSSSettingsLiveDataUseCase> getGNSSSettingsLiveDataUseCaseProvider;

    private Provider<GetVelocityModelNameUseCase> getVelocityModelNameUseCaseProvider;

    private Provider<GetGNSSAttackInfoUseCase> getGNSSAttackInfoUseCaseProvider;

    private Provider<GetGNSSAttackInfoLiveDataUseCase> getGNSSAttackInfoLiveDataUseCaseProvider;

    private Provider<GetIsINSReadyUseCase> getIsINSReadyUseCaseProvider;

    private Provider<GetIsINSReadyLiveDataUseCase> getIsINSReadyLiveDataUseCaseProvider;

    /**
     * Scoped status controller built from many Get use cases. These read the status, analytics and
     * position-kit repositories and the velocity MLModelLoader. The navigation use cases, the
     * lease controller, MapManagerHandler and TT2Internal all share this instance.
     */
    private Provider<InternalStatusController> providePositionStatusProvider;

    private Provider<UpdateIsPositionKitEngineStatusUseCase> updateIsPositionKitEngineStatusUseCaseProvider;

    /**
     * Scoped engine controller built from the engine-status update use case and the position-kit
     * params use case. The start and compass-start navigation use cases and TT2Internal share it.
     */
    private Provider<InternalPositionKitEngineController> providePositionKitEngineControllerProvider;

    /**
     * SharedPreferences from CoreModule, built from the context and SingleCheck-cached.
     * SessionManager is its only consumer.
     */
    private Provider<SharedPreferences> providePreferenceManagerProvider;

    /**
     * Scoped session manager built from ApiService, SharedPreferences and the context.
     * ActivateSessionUseCase is created per call around this single instance.
     */
    private Provider<SessionManager> sessionManagerProvider;

    private Provider<RecordingRepository> provideRecordingRepositoryProvider;

    private Provider<WifiAidRepository> provideWifiAidRepositoryProvider;

    /**
     * Unscoped. The position controller and the device controller each receive this provider, so
     * each may obtain its own PostDevicePositionUseCase. All of them are built over the same
     * status repository, floor manager, venue manager and ApiService.
     */
    private Provider<PostDevicePositionUseCase> providePostDevicePositionUseCaseProvider;

    private Provider<GetReportPositionIntervalUseCase> getReportPositionIntervalUseCaseProvider;

    /**
     * Scoped position controller built from the shelf-name and barcode lookups, device position
     * posting, the report interval and current-position use cases. Only TT2Internal receives it.
     */
    private Provider<InternalPosition> providePositionControllerProvider;

    private Provider<MLCatalogDao> providesMLCatalogDaoProvider;

    private Provider<VelocityModelRepository> provideVelocityModelRepositoryProvider;

    private Provider<GetApiKeyManagerUseCase> getApiKeyManagerUseCaseProvider;

    private Provider<GetJwtTokenManagerUseCase> getJwtTokenManagerUseCaseProvider;

    private Provider<InternalDeviceController> provideDeviceControllerProvider;

    private Provider<InternalLeaseController> provideLeaseControllerProvider;

    private Provider<InternalAutoStartController> provideAutoStartControllerProvider;

    private Provider<EphemeridesDao> providesEphemeridesDaoProvider;

    private Provider<EphemeridesRepository> provideEphemeridesRepositoryProvider;

    private Provider<SetGNSSAttackInfoUseCase> setGNSSAttackInfoUseCaseProvider;

    private Provider<GNSSAttackInfoController> provideGNSSAttackControllerProvider;

    private Provider<RecordingUploadController> provideRecordingUploadControllerProvider;

    private Provider<UpdateCurrentPositionUseCase> updateCurrentPositionUseCaseProvider;

    private Provider<GetRealWorldCoordinateConverterUseCase> getRealWorldCoordinateConverterUseCaseProvider;

    private Provider<UpdateCurrentTT2GNSSLngLatPositionUseCase> updateCurrentTT2GNSSLngLatPositionUseCaseProvider;

    private Provider<UpdateCurrentTT2LocationUseCase> updateCurrentTT2LocationUseCaseProvider;

    private Provider<UpdateCurrentOSGNSSLngLatUseCase> updateCurrentOSGNSSLngLatUseCaseProvider;

    private Provider<UpdateIsINSReadyUseCase> updateIsINSReadyUseCaseProvider;

    /**
     * Scoped VPS output controller built from use cases over the status, floor and position-kit
     * repositories. PositionKitEngine is its only consumer.
     */
    private Provider<VPSOutputController> vPSOutputControllerProvider;

    /**
     * Stores the use-case module, then wires the providers in two passes. The order is required:
     * initialize2 passes along fields that initialize assigns, such as the status repository,
     * floor manager, venue manager and status getter providers. Running initialize2 first would
     * hand null to the factories that capture those fields.
     */
    TT2ComponentImpl(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        RepositoryModule repositoryModuleParam, UseCaseModule useCaseModuleParam,
        ControllerModule controllerModuleParam, RecorderModule recorderModuleParam) {
      this.useCaseModule = useCaseModuleParam;
      // Assigns the network, database, repository, analytics, venue, floor and zones providers. No
      // object is constructed here, only factories and their wrappers.
      initialize(coreModuleParam, networkModuleParam, repositoryModuleParam, useCaseModuleParam, controllerModuleParam, recorderModuleParam);
      // Assigns the remaining providers, ending with the VPS output controller. Once this returns,
      // the component is ready for inject calls.
      initialize2(coreModuleParam, networkModuleParam, repositoryModuleParam, useCaseModuleParam, controllerModuleParam, recorderModuleParam);

    }

    /**
     * Like the other private helpers, this builds a new object on each call from already-cached
     * dependencies. Here that means a LoginUseCase over the scoped preferences, JWT manager, API
     * key manager and ApiService. Only injectTT2Internal calls it, so each TT2Internal injection
     * gets its own LoginUseCase.
     */
    private LoginUseCase loginUseCase() {
      return new LoginUseCase(provideTT2PreferencesProvider.get(), provideJwtTokenManagerProvider.get(), provideApiKeyManagerProvider.get(), provideApiServiceProvider.get());
    }

    /**
     * Builds a new fetch use case over the scoped ephemerides repository. TT2Internal and
     * LocationManager each get a separate instance, but both write to the same repository.
     */
    private FetchEphemeridesUseCase fetchEphemeridesUseCase() {
      return new FetchEphemeridesUseCase(provideEphemeridesRepositoryProvider.get());
    }

    /**
     * Called for PositionKitService and LocationManager injection. A separate, unscoped provider
     * field of the same name serves the upload and engine controllers.
     */
    private GetPositionKitParamsUseCase getPositionKitParamsUseCase() {
      return new GetPositionKitParamsUseCase(providePositionKitRepositoryProvider.get());
    }

    private GetActiveLocationTypeUseCase getActiveLocationTypeUseCase() {
      return new GetActiveLocationTypeUseCase(providePositionKitRepositoryProvider.get());
    }

    /**
     * Goes through UseCaseModule's static wrapper with the stored module and the scoped floor
     * repository, and returns a new use case per call. WiFiController injection is its only
     * caller.
     */
    private GetAccessPointMatchingBssidUseCase getAccessPointMatchingBssidUseCase() {
      return UseCaseModule_ProvideGetAccessPointMatchingBssidUseCaseFactory.provideGetAccessPointMatchingBssidUseCase(useCaseModule, provideFloorRepositoryProvider.get());
    }

    /**
     * Goes through the module wrapper with the scoped WiFi aid repository, so WiFiController
     * updates the same repository object that TT2Internal holds.
     */
    private UpdateCurrentAccessPointUseCase updateCurrentAccessPointUseCase() {
      return UseCaseModule_ProvideUpdateCurrentAccessPointUseCaseFactory.provideUpdateCurrentAccessPointUseCase(useCaseModule, provideWifiAidRepositoryProvider.get());
    }

    /**
     * Each of the three replay save helpers pairs the context with one scoped replay DAO: data,
     * tags or crash. All three are built fresh for every VPSReplayDataRecorder injection, while
     * the DAOs beneath them stay singletons.
     */
    private SaveRecordedReplayDataUseCase saveRecordedReplayDataUseCase() {
      return new SaveRecordedReplayDataUseCase(provideContextProvider.get(), providesReplayDataDaoProvider.get());
    }

    private SaveRecordedReplayTagsUseCase saveRecordedReplayTagsUseCase() {
      return new SaveRecordedReplayTagsUseCase(provideContextProvider.get(), providesReplayTagsDaoProvider.get());
    }

    private SaveRecordedReplayCrashUseCase saveRecordedReplayCrashUseCase() {
      return new SaveRecordedReplayCrashUseCase(provideContextProvider.get(), providesReplayCrashDaoProvider.get());
    }

    /**
     * The argument order here is DAO first, then context, the reverse of the replay helpers above.
     * It follows this use case's constructor.
     */
    private SaveMagMappingDataUseCase saveMagMappingDataUseCase() {
      return new SaveMagMappingDataUseCase(providesMagMappingDataDaoProvider.get(), provideContextProvider.get());
    }

    /**
     * The status helpers here and below cover OS GNSS location, OS GNSS LngLat, magnetic field,
     * VPS running and both compass-heading updates. Each wraps only the scoped status repository,
     * so LocationManager and PositionKitEngine get fresh use-case objects but share one
     * repository.
     */
    private UpdateCurrentOSGNSSLocationUseCase updateCurrentOSGNSSLocationUseCase() {
      return new UpdateCurrentOSGNSSLocationUseCase(provideStatusRepositoryProvider.get());
    }

    private UpdateCurrentOSGNSSLngLatUseCase updateCurrentOSGNSSLngLatUseCase() {
      return new UpdateCurrentOSGNSSLngLatUseCase(provideStatusRepositoryProvider.get());
    }

    /**
     * This helper and updateCurrentTT2LocationUseCase take two repositories, status first and
     * position kit second, both scoped.
     */
    private UpdateCurrentTT2GNSSLngLatPositionUseCase updateCurrentTT2GNSSLngLatPositionUseCase() {
      return new UpdateCurrentTT2GNSSLngLatPositionUseCase(provideStatusRepositoryProvider.get(), providePositionKitRepositoryProvider.get());
    }

    private UpdateCurrentTT2LocationUseCase updateCurrentTT2LocationUseCase() {
      return new UpdateCurrentTT2LocationUseCase(provideStatusRepositoryProvider.get(), providePositionKitRepositoryProvider.get());
    }

    private UpdateMagneticFieldUseCase updateMagneticFieldUseCase() {
      return new UpdateMagneticFieldUseCase(provideStatusRepositoryProvider.get());
    }

    /**
     * Builds the settings use case through UseCaseModule from the position-kit and store
     * repositories and a freshly created GetPerformanceSettingsUseCase. This path runs at
     * injection time for LocationManager and PositionKitEngine. The unscoped provider field of the
     * same role serves the analytics visit and zones wiring.
     */
    private GetPositionServiceSettingsUseCase getPositionServiceSettingsUseCase() {
      return UseCaseModule_ProvideGetPositionServiceSettingsUseCaseFactory.provideGetPositionServiceSettingsUseCase(useCaseModule, providePositionKitRepositoryProvider.get(), provideStoreRepositoryProvider.get(), UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory.provideGetPerformanceSettingsUseCase(useCaseModule));
    }

    private GetCurrentMagneticFieldUseCase getCurrentMagneticFieldUseCase() {
      return new GetCurrentMagneticFieldUseCase(provideStatusRepositoryProvider.get());
    }

    /**
     * Reads profiles through the scoped user-settings repository, the same one the user-settings
     * controller's use cases are built on.
     */
    private GetCurrentTT2ProfileUseCase getCurrentTT2ProfileUseCase() {
      return new GetCurrentTT2ProfileUseCase(provideUserSettingsRepositoryProvider.get());
    }

    private GetCurrentEphemeridesUseCase getCurrentEphemeridesUseCase() {
      return new GetCurrentEphemeridesUseCase(provideEphemeridesRepositoryProvider.get());
    }

    private GetGNSSSettingsUseCase getGNSSSettingsUseCase() {
      return new GetGNSSSettingsUseCase(providePositionKitRepositoryProvider.get());
    }

    /**
     * The magnetometer calibration comes from the store repository, not the status repository.
     */
    private GetMagnetometerCalibrationUseCase getMagnetometerCalibrationUseCase() {
      return new GetMagnetometerCalibrationUseCase(provideStoreRepositoryProvider.get());
    }

    private UpdateIsVPSRunningUseCase updateIsVPSRunningUseCase() {
      return new UpdateIsVPSRunningUseCase(provideStatusRepositoryProvider.get());
    }

    private UpdateCompassHeadingUseCase updateCompassHeadingUseCase() {
      return new UpdateCompassHeadingUseCase(provideStatusRepositoryProvider.get());
    }

    private UpdateAverageCompassHeadingUseCase updateAverageCompassHeadingUseCase() {
      return new UpdateAverageCompassHeadingUseCase(provideStatusRepositoryProvider.get());
    }

    /**
     * Combines the velocity MLModelLoader with a fresh performance-settings use case.
     * PositionKitEngine injection is its only caller.
     */
    private GetVelocityModelUseCase getVelocityModelUseCase() {
      return new GetVelocityModelUseCase(provideMLModelLoaderProvider.get(), UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory.provideGetPerformanceSettingsUseCase(useCaseModule));
    }

    /**
     * Receives the NLModelLoader, which lives in provideMCModelLoaderProvider. Unlike the MC and
     * velocity helpers, it gets no performance-settings use case.
     */
    private GetNLModelUseCase getNLModelUseCase() {
      return new GetNLModelUseCase(provideMCModelLoaderProvider.get());
    }

    /**
     * Receives the MCModelLoader held in provideNLModelLoaderProvider, plus a fresh
     * performance-settings use case from the module wrapper.
     */
    private GetMCModelUseCase getMCModelUseCase() {
      return new GetMCModelUseCase(provideNLModelLoaderProvider.get(), UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory.provideGetPerformanceSettingsUseCase(useCaseModule));
    }

    /**
     * First wiring pass. Factories and DoubleCheck or SingleCheck wrappers capture the field's
     * current value when they are created, so each line may only use providers assigned above it.
     * Moving a line above one of its inputs would pass null. For example,
     * authTokenInterceptorProvider must be set before provideCentralServerClientProvider captures
     * it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final CoreModule coreModuleParam, final NetworkModule networkModuleParam,
        final RepositoryModule repositoryModuleParam, final UseCaseModule useCaseModuleParam,
        final ControllerModule controllerModuleParam, final RecorderModule recorderModuleParam) {
      // SingleCheck caches without a lock. Callers racing on the first get() could each run the
      // module method and get different objects; once a value is stored, it is returned on later
      // calls.
      this.provideContextProvider = SingleCheck.provider(CoreModule_ProvideContextFactory.create(coreModuleParam));
      this.provideConnectionProvider = SingleCheck.provider(NetworkModule_ProvideConnectionFactory.create(networkModuleParam));
      // DoubleCheck runs the module method once per component, under a lock, on the first get(),
      // and returns that object afterward.
      this.provideAuthenticationClientProvider = DoubleCheck.provider(NetworkModule_ProvideAuthenticationClientFactory.create(networkModuleParam));
      this.provideJwtTokenManagerProvider = DoubleCheck.provider(NetworkModule_ProvideJwtTokenManagerFactory.create(networkModuleParam));
      // Unscoped interceptor over the JWT manager. It must be assigned before the central and data
      // server client providers that take it.
      this.authTokenInterceptorProvider = AuthTokenInterceptor_Factory.create(provideJwtTokenManagerProvider);
      this.provideApiKeyManagerProvider = DoubleCheck.provider(NetworkModule_ProvideApiKeyManagerFactory.create(networkModuleParam));
      this.aPIKeyAuthInterceptorProvider = APIKeyAuthInterceptor_Factory.create(provideApiKeyManagerProvider);
      // Needs the authentication client, connection settings and JWT manager providers, all
      // assigned above. The authenticator on the next line then takes this provider.
      this.provideRefreshTokenServiceProvider = DoubleCheck.provider(NetworkModule_ProvideRefreshTokenServiceFactory.create(networkModuleParam, provideAuthenticationClientProvider, provideConnectionProvider, provideJwtTokenManagerProvider));
      this.authAuthenticatorProvider = AuthAuthenticator_Factory.create(provideJwtTokenManagerProvider, provideRefreshTokenServiceProvider);
      // The central and data server clients get the same inputs. Because both interceptor
      // providers are unscoped, each client receives its own interceptor objects when it is first
      // built.
      this.provideCentralServerClientProvider = DoubleCheck.provider(NetworkModule_ProvideCentralServerClientFactory.create(networkModuleParam, provideConnectionProvider, authTokenInterceptorProvider, aPIKeyAuthInterceptorProvider, authAuthenticatorProvider));
      this.provideDataServerClientProvider = DoubleCheck.provider(NetworkModule_ProvideDataServerClientFactory.create(networkModuleParam, provideConnectionProvider, authTokenInterceptorProvider, aPIKeyAuthInterceptorProvider, authAuthenticatorProvider));
      // The S3 client and the S3 chunk client receive no interceptor or authenticator from this
      // wiring, only the network module.
      this.provideS3ClientProvider = DoubleCheck.provider(NetworkModule_ProvideS3ClientFactory.create(networkModuleParam));
      // The ML model server and ephemerides clients take the API key interceptor but not the token
      // interceptor or the authenticator.
      this.provideMLModelServerClientProvider = DoubleCheck.provider(NetworkModule_ProvideMLModelServerClientFactory.create(networkModuleParam, aPIKeyAuthInterceptorProvider));
      this.provideS3ChunkClientProvider = DoubleCheck.provider(NetworkModule_ProvideS3ChunkClientFactory.create(networkModuleParam));
      this.provideEphemeridesClientProvider = DoubleCheck.provider(NetworkModule_ProvideEphemeridesClientFactory.create(networkModuleParam, aPIKeyAuthInterceptorProvider));
      // Assigned after every client provider because it captures all of them, along with the
      // context and connection settings. The repository providers below capture this field in
      // turn.
      this.provideApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(networkModuleParam, provideContextProvider, provideConnectionProvider, provideAuthenticationClientProvider, provideCentralServerClientProvider, provideDataServerClientProvider, provideS3ClientProvider, provideMLModelServerClientProvider, provideS3ChunkClientProvider, provideEphemeridesClientProvider));
      // The database needs only the context provider. Every DAO line below depends on this field
      // being set first.
      this.providesTT2CoreDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvidesTT2CoreDatabaseFactory.create(provideContextProvider));
      // Each DAO is scoped and derived from the database provider. The DAO providers are spread
      // through this method next to their first consumer rather than grouped, but all resolve to
      // the same database.
      this.providesClientDaoProvider = DoubleCheck.provider(DaoModule_ProvidesClientDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.provideClientRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideClientRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider, providesClientDaoProvider));
      this.providesStoreDaoProvider = DoubleCheck.provider(DaoModule_ProvidesStoreDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesRtlsOptionsDaoProvider = DoubleCheck.provider(DaoModule_ProvidesRtlsOptionsDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesScanLocationDaoProvider = DoubleCheck.provider(DaoModule_ProvidesScanLocationDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesPositionServiceSettingsDaoProvider = DoubleCheck.provider(DaoModule_ProvidesPositionServiceSettingsDaoFactory.create(providesTT2CoreDatabaseProvider));
      // The store repository captures seven providers, all assigned above: context, ApiService,
      // API key manager and four DAOs.
      this.provideStoreRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideStoreRepositoryFactory.create(repositoryModuleParam, provideContextProvider, provideApiServiceProvider, provideApiKeyManagerProvider, providesStoreDaoProvider, providesRtlsOptionsDaoProvider, providesScanLocationDaoProvider, providesPositionServiceSettingsDaoProvider));
      // Use-case factories like this are unscoped, so every get() yields a new use case wrapping
      // the scoped store and client repositories.
      this.fetchStoresUseCaseProvider = FetchStoresUseCase_Factory.create(provideStoreRepositoryProvider, provideClientRepositoryProvider);
      this.setActiveStoreUseCaseProvider = SetActiveStoreUseCase_Factory.create(provideStoreRepositoryProvider);
      this.getActiveStoreUseCaseProvider = GetActiveStoreUseCase_Factory.create(provideStoreRepositoryProvider);
      this.provideShelvesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideShelvesRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider));
      this.getCachedShelfGroupsUseCaseProvider = GetCachedShelfGroupsUseCase_Factory.create(provideShelvesRepositoryProvider);
      this.getAllShelfGroupsUseCaseProvider = GetAllShelfGroupsUseCase_Factory.create(provideStoreRepositoryProvider, provideShelvesRepositoryProvider);
      this.provideAppExecutorsProvider = SingleCheck.provider(CoreModule_ProvideAppExecutorsFactory.create(coreModuleParam));
      // The analytics, position-kit and status repositories take no providers beyond the
      // repository module, so they can be created without the context, ApiService or database.
      this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAnalyticsRepositoryFactory.create(repositoryModuleParam));
      this.providesAnalyticSessionDaoProvider = DoubleCheck.provider(DaoModule_ProvidesAnalyticSessionDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providePositionKitRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePositionKitRepositoryFactory.create(repositoryModuleParam));
      // Unscoped performance-settings provider. The next line captures it, and so do the zones and
      // trigger-event controllers.
      this.provideGetPerformanceSettingsUseCaseProvider = UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory.create(useCaseModuleParam);
      this.provideGetPositionServiceSettingsUseCaseProvider = UseCaseModule_ProvideGetPositionServiceSettingsUseCaseFactory.create(useCaseModuleParam, providePositionKitRepositoryProvider, provideStoreRepositoryProvider, provideGetPerformanceSettingsUseCaseProvider);
      this.provideTT2PreferencesProvider = DoubleCheck.provider(CoreModule_ProvideTT2PreferencesFactory.create(coreModuleParam));
      this.provideSessionFileManagerProvider = SingleCheck.provider(CoreModule_ProvideSessionFileManagerFactory.create(coreModuleParam));
      this.provideStatusRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideStatusRepositoryFactory.create(repositoryModuleParam));
      this.provideMLModelLoaderProvider = SingleCheck.provider(CoreModule_ProvideMLModelLoaderFactory.create(coreModuleParam));
      this.provideNLModelLoaderProvider = SingleCheck.provider(CoreModule_ProvideNLModelLoaderFactory.create(coreModuleParam));
      this.provideMCModelLoaderProvider = SingleCheck.provider(CoreModule_ProvideMCModelLoaderFactory.create(coreModuleParam));
      // The visit start use case takes the session DAO, client, analytics and store repositories,
      // position-service settings, preferences, session file manager, status repository, all three
      // model loaders and the context. The loaders are passed in ML, NL-named, MC-named field
      // order.
      this.startVisitUseCaseProvider = StartVisitUseCase_Factory.create(providesAnalyticSessionDaoProvider, provideClientRepositoryProvider, provideAnalyticsRepositoryProvider, provideStoreRepositoryProvider, provideGetPositionServiceSettingsUseCaseProvider, provideTT2PreferencesProvider, provideSessionFileManagerProvider, provideStatusRepositoryProvider, provideMLModelLoaderProvider, provideNLModelLoaderProvider, provideMCModelLoaderProvider, provideContextProvider);
      // Stop visit and update visit tags take the same three inputs, in the same order: analytics
      // repository, store repository and analytic session DAO.
      this.stopVisitUseCaseProvider = StopVisitUseCase_Factory.create(provideAnalyticsRepositoryProvider, provideStoreRepositoryProvider, providesAnalyticSessionDaoProvider);
      this.updateVisitTagsUseCaseProvider = UpdateVisitTagsUseCase_Factory.create(provideAnalyticsRepositoryProvider, provideStoreRepositoryProvider, providesAnalyticSessionDaoProvider);
      this.providesMapFenceDaoProvider = DoubleCheck.provider(DaoModule_ProvidesMapFenceDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesNavGraphDaoProvider = DoubleCheck.provider(DaoModule_ProvidesNavGraphDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesZonesDaoProvider = DoubleCheck.provider(DaoModule_ProvidesZonesDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesAccessPointDaoProvider = DoubleCheck.provider(DaoModule_ProvidesAccessPointDaoFactory.create(providesTT2CoreDatabaseProvider));
      // The floor repository takes ApiService and four DAOs: map fence, nav graph, zones and
      // access point. Floor, zone, trigger-event and navigation code throughout the graph shares
      // this one instance.
      this.provideFloorRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFloorRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider, providesMapFenceDaoProvider, providesNavGraphDaoProvider, providesZonesDaoProvider, providesAccessPointDaoProvider));
      // Unscoped: each consumer's get() produces a new PositionRepository on the shared
      // ApiService.
      this.positionRepositoryProvider = PositionRepository_Factory.create(provideApiServiceProvider);
      this.getPositionByBarcodeUseCaseProvider = GetPositionByBarcodeUseCase_Factory.create(provideStoreRepositoryProvider, positionRepositoryProvider, provideStatusRepositoryProvider);
      this.getPositionByShelfNameUseCaseProvider = GetPositionByShelfNameUseCase_Factory.create(provideFloorRepositoryProvider, provideShelvesRepositoryProvider);
      // Captures two unscoped lookup providers, so each new
      // CreateAnalyticScanEventsForIdentifierUseCase gets its own barcode and shelf-name lookups.
      // Through the barcode lookup it also gets a fresh PositionRepository.
      this.createAnalyticScanEventsForIdentifierUseCaseProvider = CreateAnalyticScanEventsForIdentifierUseCase_Factory.create(provideStatusRepositoryProvider, provideFloorRepositoryProvider, getPositionByBarcodeUseCaseProvider, getPositionByShelfNameUseCaseProvider);
      this.getUploadWorkerUseCaseProvider = GetUploadWorkerUseCase_Factory.create(provideContextProvider, provideApiServiceProvider, provideStoreRepositoryProvider, provideJwtTokenManagerProvider, provideApiKeyManagerProvider);
      this.validateVisitScoreUseCaseProvider = ValidateVisitScoreUseCase_Factory.create(provideStoreRepositoryProvider);
      this.getAnalyticsSettingsUseCaseProvider = GetAnalyticsSettingsUseCase_Factory.create(provideStoreRepositoryProvider);
      this.providesRecordedPositionsDaoProvider = DoubleCheck.provider(DaoModule_ProvidesRecordedPositionsDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveRecordedPositionsUseCaseProvider = SaveRecordedPositionsUseCase_Factory.create(providesAnalyticSessionDaoProvider, providesRecordedPositionsDaoProvider);
      this.providesRecordedMLPositionsDaoProvider = DoubleCheck.provider(DaoModule_ProvidesRecordedMLPositionsDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveRecordedMLPositionsUseCaseProvider = SaveRecordedMLPositionsUseCase_Factory.create(providesRecordedMLPositionsDaoProvider);
      this.providesRecordedGeoPositionDaoProvider = DoubleCheck.provider(DaoModule_ProvidesRecordedGeoPositionDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveRecordedGeoTrailPositionsUseCaseProvider = SaveRecordedGeoTrailPositionsUseCase_Factory.create(providesAnalyticSessionDaoProvider, providesRecordedGeoPositionDaoProvider, provideSessionFileManagerProvider);
      this.providesAnalyticsSyncEventDaoProvider = DoubleCheck.provider(DaoModule_ProvidesAnalyticsSyncEventDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveAnalyticsSyncEventUseCaseProvider = SaveAnalyticsSyncEventUseCase_Factory.create(providesAnalyticsSyncEventDaoProvider);
      this.providesScanEventDaoProvider = DoubleCheck.provider(DaoModule_ProvidesScanEventDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveScanEventUseCaseProvider = SaveScanEventUseCase_Factory.create(providesScanEventDaoProvider);
      this.providesZoneSummaryDaoProvider = DoubleCheck.provider(DaoModule_ProvidesZoneSummaryDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveZoneSummaryUseCaseProvider = SaveZoneSummaryUseCase_Factory.create(providesZoneSummaryDaoProvider);
      this.providesVisitScoreDaoProvider = DoubleCheck.provider(DaoModule_ProvidesVisitScoreDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveVisitScoreUseCaseProvider = SaveVisitScoreUseCase_Factory.create(providesVisitScoreDaoProvider);
      this.providesTriggerEventJsonDaoProvider = DoubleCheck.provider(DaoModule_ProvidesTriggerEventJsonDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.saveTriggerEventsUseCaseProvider = SaveTriggerEventsUseCase_Factory.create(providesTriggerEventJsonDaoProvider);
      this.getActiveFloorDataUseCaseProvider = GetActiveFloorDataUseCase_Factory.create(provideFloorRepositoryProvider);
      // Captures the analytics repository and every visit, scan, upload, settings and save
      // provider assigned above it. All of those must already be set, which is why this line
      // follows the whole DAO and save use-case block.
      this.provideAnalyticsControllerProvider = DoubleCheck.provider(ControllerModule_ProvideAnalyticsControllerFactory.create(controllerModuleParam, provideContextProvider, provideAnalyticsRepositoryProvider, startVisitUseCaseProvider, stopVisitUseCaseProvider, updateVisitTagsUseCaseProvider, createAnalyticScanEventsForIdentifierUseCaseProvider, getUploadWorkerUseCaseProvider, validateVisitScoreUseCaseProvider, getAnalyticsSettingsUseCaseProvider, saveRecordedPositionsUseCaseProvider, saveRecordedMLPositionsUseCaseProvider, saveRecordedGeoTrailPositionsUseCaseProvider, saveAnalyticsSyncEventUseCaseProvider, saveScanEventUseCaseProvider, saveZoneSummaryUseCaseProvider, saveVisitScoreUseCaseProvider, saveTriggerEventsUseCaseProvider, getActiveFloorDataUseCaseProvider));
      this.providesReplayDataDaoProvider = DoubleCheck.provider(DaoModule_ProvidesReplayDataDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesReplayTagsDaoProvider = DoubleCheck.provider(DaoModule_ProvidesReplayTagsDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesReplayCrashDaoProvider = DoubleCheck.provider(DaoModule_ProvidesReplayCrashDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesMagMappingDataDaoProvider = DoubleCheck.provider(DaoModule_ProvidesMagMappingDataDaoFactory.create(providesTT2CoreDatabaseProvider));
      // Scoped uploader from the recorder module and the context. It is assigned before the upload
      // controller provider that captures it.
      this.provideDirectS3ReplayDataUploaderProvider = DoubleCheck.provider(RecorderModule_ProvideDirectS3ReplayDataUploaderFactory.create(recorderModuleParam, provideContextProvider));
      this.getVisitSessionIdUseCaseProvider = GetVisitSessionIdUseCase_Factory.create(provideAnalyticsRepositoryProvider);
      this.getPositionKitParamsUseCaseProvider = GetPositionKitParamsUseCase_Factory.create(providePositionKitRepositoryProvider);
      this.provideFileManagerProvider = SingleCheck.provider(CoreModule_ProvideFileManagerFactory.create(coreModuleParam));
      // The upload controller captures every analytics and replay DAO, the mag-mapping DAO, the
      // uploader, the session-id and params use cases, ApiService, FileManager and context.
      this.provideAnalyticsUploadControllerProvider = DoubleCheck.provider(ControllerModule_ProvideAnalyticsUploadControllerFactory.create(controllerModuleParam, providesAnalyticSessionDaoProvider, providesRecordedPositionsDaoProvider, providesRecordedMLPositionsDaoProvider, providesRecordedGeoPositionDaoProvider, providesAnalyticsSyncEventDaoProvider, providesScanEventDaoProvider, providesZoneSummaryDaoProvider, providesVisitScoreDaoProvider, providesTriggerEventJsonDaoProvider, providesReplayDataDaoProvider, providesReplayTagsDaoProvider, providesReplayCrashDaoProvider, providesMagMappingDataDaoProvider, provideDirectS3ReplayDataUploaderProvider, getVisitSessionIdUseCaseProvider, getPositionKitParamsUseCaseProvider, provideApiServiceProvider, provideFileManagerProvider, provideContextProvider));
      // Joins the store repository with the two scoped analytics controllers. VenueManager
      // captures this provider below.
      this.initAnalyticsControllerConnectionUseCaseProvider = InitAnalyticsControllerConnectionUseCase_Factory.create(provideStoreRepositoryProvider, provideAnalyticsControllerProvider, provideAnalyticsUploadControllerProvider);
      this.providesTT2ProfileDaoProvider = DoubleCheck.provider(DaoModule_ProvidesTT2ProfileDaoFactory.create(providesTT2CoreDatabaseProvider));
      // The user-settings repository depends only on the profile DAO. The eight profile use cases
      // below each wrap it.
      this.provideUserSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserSettingsRepositoryFactory.create(repositoryModuleParam, providesTT2ProfileDaoProvider));
      this.getTT2ProfilesUseCaseProvider = GetTT2ProfilesUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.getTT2ProfileByIdUseCaseProvider = GetTT2ProfileByIdUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.createTT2ProfileUseCaseProvider = CreateTT2ProfileUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.updateTT2ProfileUseCaseProvider = UpdateTT2ProfileUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.deleteTT2ProfileUseCaseProvider = DeleteTT2ProfileUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.setTT2ProfileUseCaseProvider = SetTT2ProfileUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.getCurrentTT2ProfileUseCaseProvider = GetCurrentTT2ProfileUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.getCurrentTT2ProfileLiveDataUseCaseProvider = GetCurrentTT2ProfileLiveDataUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      // The user-settings controller captures the context and the profile use-case providers
      // assigned just above it.
      this.provideUserSettingsControllerProvider = DoubleCheck.provider(ControllerModule_ProvideUserSettingsControllerFactory.create(controllerModuleParam, provideContextProvider, getTT2ProfilesUseCaseProvider, getTT2ProfileByIdUseCaseProvider, createTT2ProfileUseCaseProvider, updateTT2ProfileUseCaseProvider, deleteTT2ProfileUseCaseProvider, setTT2ProfileUseCaseProvider, getCurrentTT2ProfileUseCaseProvider, getCurrentTT2ProfileLiveDataUseCaseProvider));
      // Pairs the client repository with the user-settings controller provider, so it must come
      // after that controller's assignment.
      this.provideInitUserControllerConnectionUseCaseProvider = UseCaseModule_ProvideInitUserControllerConnectionUseCaseFactory.create(useCaseModuleParam, provideClientRepositoryProvider, provideUserSettingsControllerProvider);
      this.initClientUseCaseProvider = InitClientUseCase_Factory.create(provideClientRepositoryProvider);
      this.fetchTriggerEventsUseCaseProvider = FetchTriggerEventsUseCase_Factory.create(provideStoreRepositoryProvider);
      this.initSwapLocationsUseCaseProvider = InitSwapLocationsUseCase_Factory.create(provideStoreRepositoryProvider);
      this.fetchOffsetZonesUseCaseProvider = FetchOffsetZonesUseCase_Factory.create(provideFloorRepositoryProvider);
      this.fetchNavGraphUseCaseProvider = FetchNavGraphUseCase_Factory.create(provideFloorRepositoryProvider);
      this.fetchZonesUseCaseProvider = FetchZonesUseCase_Factory.create(provideFloorRepositoryProvider);
      this.getHeightToNextFloorUseCaseProvider = GetHeightToNextFloorUseCase_Factory.create(provideStoreRepositoryProvider);
      this.provideInitCoordinateConverterUseCaseProvider = UseCaseModule_ProvideInitCoordinateConverterUseCaseFactory.create(useCaseModuleParam);
      this.fetchMapFenceUseCaseProvider = FetchMapFenceUseCase_Factory.create(provideFloorRepositoryProvider);
      this.fetchAccessPointsUseCaseProvider = FetchAccessPointsUseCase_Factory.create(provideFloorRepositoryProvider, provideStoreRepositoryProvider);
      // The floor preload captures the store and floor repositories and the offset-zone,
      // nav-graph, zone, height, coordinate-converter, map-fence and access-point providers. The
      // real-world converter init comes from an argument-free factory created inline, while the
      // other converter init comes from UseCaseModule.
      this.preLoadAllFloorsUseCaseProvider = PreLoadAllFloorsUseCase_Factory.create(provideStoreRepositoryProvider, provideFloorRepositoryProvider, fetchOffsetZonesUseCaseProvider, fetchNavGraphUseCaseProvider, fetchZonesUseCaseProvider, getHeightToNextFloorUseCaseProvider, provideInitCoordinateConverterUseCaseProvider, InitRealWorldCoordinateConverterUseCase_Factory.create(), fetchMapFenceUseCaseProvider, fetchAccessPointsUseCaseProvider);
      // Store-data clearing is built through UseCaseModule from the store and floor repositories.
      this.provideClearStoreDataUseCaseProvider = UseCaseModule_ProvideClearStoreDataUseCaseFactory.create(useCaseModuleParam, provideStoreRepositoryProvider, provideFloorRepositoryProvider);
      this.preloadAllItemPositionsUseCaseProvider = PreloadAllItemPositionsUseCase_Factory.create(positionRepositoryProvider, provideShelvesRepositoryProvider);
      this.clearPositionRepositoryCacheUseCaseProvider = ClearPositionRepositoryCacheUseCase_Factory.create(positionRepositoryProvider);
      // VenueManager is assigned only after every provider it captures. This includes the
      // analytics and user-controller connection providers, so creating it may in turn lead to
      // creating those controllers.
      this.venueManagerProvider = DoubleCheck.provider(VenueManager_Factory.create(provideApiServiceProvider, fetchStoresUseCaseProvider, setActiveStoreUseCaseProvider, getActiveStoreUseCaseProvider, getCachedShelfGroupsUseCaseProvider, getAllShelfGroupsUseCaseProvider, initAnalyticsControllerConnectionUseCaseProvider, provideInitUserControllerConnectionUseCaseProvider, initClientUseCaseProvider, fetchTriggerEventsUseCaseProvider, initSwapLocationsUseCaseProvider, preLoadAllFloorsUseCaseProvider, provideClearStoreDataUseCaseProvider, preloadAllItemPositionsUseCaseProvider, clearPositionRepositoryCacheUseCaseProvider));
      this.getActiveFloorUseCaseProvider = GetActiveFloorUseCase_Factory.create(provideFloorRepositoryProvider);
      this.setActiveFloorUseCaseProvider = SetActiveFloorUseCase_Factory.create(provideFloorRepositoryProvider, provideStoreRepositoryProvider);
      this.getPathfinderUseCaseProvider = GetPathfinderUseCase_Factory.create(provideFloorRepositoryProvider);
      this.getMapDataUseCaseProvider = GetMapDataUseCase_Factory.create(provideFloorRepositoryProvider, provideShelvesRepositoryProvider, provideStoreRepositoryProvider);
      this.getActiveZonesUseCaseProvider = GetActiveZonesUseCase_Factory.create(provideFloorRepositoryProvider);
      this.getTriggerEventsUseCaseProvider = GetTriggerEventsUseCase_Factory.create(provideStoreRepositoryProvider, provideFloorRepositoryProvider);
      this.updateFloorInAnalyticsControllerUseCaseProvider = UpdateFloorInAnalyticsControllerUseCase_Factory.create(provideFloorRepositoryProvider, provideAnalyticsControllerProvider, provideAnalyticsRepositoryProvider);
      this.getActivePublicZonesUseCaseProvider = GetActivePublicZonesUseCase_Factory.create(provideFloorRepositoryProvider);
      this.getAllPublicZonesUseCaseProvider = GetAllPublicZonesUseCase_Factory.create(provideFloorRepositoryProvider);
      this.getHasActiveFloorUseCaseProvider = GetHasActiveFloorUseCase_Factory.create(provideFloorRepositoryProvider);
      this.updateCurrentZonesUseCaseProvider = UpdateCurrentZonesUseCase_Factory.create(provideStatusRepositoryProvider);
      // The zones controller captures executors, the active-zones and zone-update use cases, the
      // floor repository, both settings providers, and two inputs from argument-free factories
      // created inline: zone entry point and continuous-position validation.
      this.provideZonesControllerProvider = DoubleCheck.provider(ControllerModule_ProvideZonesControllerFactory.create(controllerModuleParam, provideAppExecutorsProvider, getActiveZonesUseCaseProvider, updateCurrentZonesUseCaseProvider, provideFloorRepositoryProvider, CheckForZoneEntryPointUseCase_Factory.create(), ValidateContinuousPositionsUseCase_Factory.create(), provideGetPositionServiceSettingsUseCaseProvider, provideGetPerformanceSettingsUseCaseProvider));
      // This and the two similar lines further on each pair the floor repository with one
      // controller provider. Each must follow the assignment of its controller.
      this.provideUpdateFloorInZonesControllerUseCaseProvider = UseCaseModule_ProvideUpdateFloorInZonesControllerUseCaseFactory.create(useCaseModuleParam, provideFloorRepositoryProvider, provideZonesControllerProvider);
      this.getCoordinateConverterUseCaseProvider = GetCoordinateConverterUseCase_Factory.create(provideFloorRepositoryProvider);
      this.decideWhichTriggerEventsToDisplayUseCaseProvider = DecideWhichTriggerEventsToDisplayUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      this.decideWhichTriggerEventToDisplayUseCaseProvider = DecideWhichTriggerEventToDisplayUseCase_Factory.create(provideUserSettingsRepositoryProvider);
      // The trigger-event controller captures the context, executors, the trigger-event,
      // coordinate-converter, zone and floor use cases, the two display-decision use cases, and
      // the performance settings.
      this.provideTriggerEventControllerProvider = DoubleCheck.provider(ControllerModule_ProvideTriggerEventControllerFactory.create(controllerModuleParam, provideContextProvider, provideAppExecutorsProvider, getTriggerEventsUseCaseProvider, fetchTriggerEventsUseCaseProvider, getCoordinateConverterUseCaseProvider, getActiveZonesUseCaseProvider, getActiveFloorUseCaseProvider, decideWhichTriggerEventsToDisplayUseCaseProvider, decideWhichTriggerEventToDisplayUseCaseProvider, provideGetPerformanceSettingsUseCaseProvider));
      this.provideUpdateFloorInTriggerEventControllerUseCaseProvider = UseCaseModule_ProvideUpdateFloorInTriggerEventControllerUseCaseFactory.create(useCaseModuleParam, provideFloorRepositoryProvider, provideTriggerEventControllerProvider);
      // The floor-change controller takes no providers, only the controller module.
      this.provideFloorChangeControllerProvider = DoubleCheck.provider(ControllerModule_ProvideFloorChangeControllerFactory.create(controllerModuleParam));
      this.provideUpdateFloorInFloorChangeControllerUseCaseProvider = UseCaseModule_ProvideUpdateFloorInFloorChangeControllerUseCaseFactory.create(useCaseModuleParam, provideFloorRepositoryProvider, provideFloorChangeControllerProvider);
      // FloorManager is assigned after all its inputs, including the three UpdateFloorIn providers
      // and the analytics one.
      this.provideFloorManagerProvider = DoubleCheck.provider(ControllerModule_ProvideFloorManagerFactory.create(controllerModuleParam, getCachedShelfGroupsUseCaseProvider, getActiveStoreUseCaseProvider, getActiveFloorUseCaseProvider, setActiveFloorUseCaseProvider, getPathfinderUseCaseProvider, getMapDataUseCaseProvider, getActiveZonesUseCaseProvider, getTriggerEventsUseCaseProvider, updateFloorInAnalyticsControllerUseCaseProvider, getActivePublicZonesUseCaseProvider, getAllPublicZonesUseCaseProvider, getHasActiveFloorUseCaseProvider, provideUpdateFloorInZonesControllerUseCaseProvider, provideUpdateFloorInTriggerEventControllerUseCaseProvider, provideUpdateFloorInFloorChangeControllerUseCaseProvider));
      // Unscoped getters over the scoped status repository. They are kept as fields because the
      // status controller in initialize2 captures them.
      this.getAverageCompassHeadingUseCaseProvider = GetAverageCompassHeadingUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentPositionUseCaseProvider = GetCurrentPositionUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentPositionLiveDataUseCaseProvider = GetCurrentPositionLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getIsVPSRunningUseCaseProvider = GetIsVPSRunningUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getIsVPSRunningLiveDataUseCaseProvider = GetIsVPSRunningLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      // The visit getters read the analytics repository, not the status repository.
      this.getVisitIdUseCaseProvider = GetVisitIdUseCase_Factory.create(provideAnalyticsRepositoryProvider);
      this.getVisitIdLiveDataUseCaseProvider = GetVisitIdLiveDataUseCase_Factory.create(provideAnalyticsRepositoryProvider);
      this.getHasVisitLiveDataUseCaseProvider = GetHasVisitLiveDataUseCase_Factory.create(provideAnalyticsRepositoryProvider);
      this.getHasVisitUseCaseProvider = GetHasVisitUseCase_Factory.create(provideAnalyticsRepositoryProvider);
      this.getIsPositionKitEngineReadyUseCaseProvider = GetIsPositionKitEngineReadyUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getIsPositionKitEngineReadyLiveDataUseCaseProvider = GetIsPositionKitEngineReadyLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentOSGNSSLngLatUseCaseProvider = GetCurrentOSGNSSLngLatUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentOSGNSSLngLatLiveDataUseCaseProvider = GetCurrentOSGNSSLngLatLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentTT2LngLatUseCaseProvider = GetCurrentTT2LngLatUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentTT2LngLatLiveDataUseCaseProvider = GetCurrentTT2LngLatLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentTT2GNSSLngLatPositionUseCaseProvider = GetCurrentTT2GNSSLngLatPositionUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider = GetCurrentTT2GNSSLngLatPositionLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentActiveLngLatPositionUseCaseProvider = GetCurrentActiveLngLatPositionUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getCurrentActiveLngLatPositionLiveDataUseCaseProvider = GetCurrentActiveLngLatPositionLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getInitialGPSLocationUseCaseProvider = GetInitialGPSLocationUseCase_Factory.create(provideStatusRepositoryProvider);
      // The location-type getters read the position-kit repository. initialize2 adds the GNSS
      // getters that use the same repository.
      this.getActiveLocationTypeUseCaseProvider = GetActiveLocationTypeUseCase_Factory.create(providePositionKitRepositoryProvider);
      this.getActiveLocationTypeLiveDataUseCaseProvider = GetActiveLocationTypeLiveDataUseCase_Factory.create(providePositionKitRepositoryProvider);
    }

    /**
     * Second wiring pass. It relies on fields that initialize has already set, such as the status,
     * floor and position-kit repositories, the floor and venue managers, and the status getter
     * providers. The same rule holds here: each line may only capture fields assigned earlier.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final CoreModule coreModuleParam,
        final NetworkModule networkModuleParam, final RepositoryModule repositoryModuleParam,
        final UseCaseModule useCaseModuleParam, final ControllerModule controllerModuleParam,
        final RecorderModule recorderModuleParam) {
      this.getGNSSSettingsUseCaseProvider = GetGNSSSettingsUseCase_Factory.create(providePositionKitRepositoryProvider);
      this.getGNSSSettingsLiveDataUseCaseProvider = GetGNSSSettingsLiveDataUseCase_Factory.create(providePositionKitRepositoryProvider);
      // The velocity model name comes from the MLModelLoader, not from a repository.
      this.getVelocityModelNameUseCaseProvider = GetVelocityModelNameUseCase_Factory.create(provideMLModelLoaderProvider);
      this.getGNSSAttackInfoUseCaseProvider = GetGNSSAttackInfoUseCase_Factory.create(providePositionKitRepositoryProvider);
      this.getGNSSAttackInfoLiveDataUseCaseProvider = GetGNSSAttackInfoLiveDataUseCase_Factory.create(providePositionKitRepositoryProvider);
      this.getIsINSReadyUseCaseProvider = GetIsINSReadyUseCase_Factory.create(provideStatusRepositoryProvider);
      this.getIsINSReadyLiveDataUseCaseProvider = GetIsINSReadyLiveDataUseCase_Factory.create(provideStatusRepositoryProvider);
      // The status controller captures the status getters from both passes. This is why it can
      // only be assigned here, after all of them exist.
      this.providePositionStatusProvider = DoubleCheck.provider(ControllerModule_ProvidePositionStatusFactory.create(controllerModuleParam, getAverageCompassHeadingUseCaseProvider, getCurrentPositionUseCaseProvider, getCurrentPositionLiveDataUseCaseProvider, getIsVPSRunningUseCaseProvider, getIsVPSRunningLiveDataUseCaseProvider, getVisitIdUseCaseProvider, getVisitIdLiveDataUseCaseProvider, getHasVisitLiveDataUseCaseProvider, getHasVisitUseCaseProvider, getIsPositionKitEngineReadyUseCaseProvider, getIsPositionKitEngineReadyLiveDataUseCaseProvider, getCurrentOSGNSSLngLatUseCaseProvider, getCurrentOSGNSSLngLatLiveDataUseCaseProvider, getCurrentTT2LngLatUseCaseProvider, getCurrentTT2LngLatLiveDataUseCaseProvider, getCurrentTT2GNSSLngLatPositionUseCaseProvider, getCurrentTT2GNSSLngLatPositionLiveDataUseCaseProvider, getCurrentActiveLngLatPositionUseCaseProvider, getCurrentActiveLngLatPositionLiveDataUseCaseProvider, getInitialGPSLocationUseCaseProvider, getActiveLocationTypeUseCaseProvider, getActiveLocationTypeLiveDataUseCaseProvider, getGNSSSettingsUseCaseProvider, getGNSSSettingsLiveDataUseCaseProvider, getVelocityModelNameUseCaseProvider, getGNSSAttackInfoUseCaseProvider, getGNSSAttackInfoLiveDataUseCaseProvider, getIsINSReadyUseCaseProvider, getIsINSReadyLiveDataUseCaseProvider));
      this.updateIsPositionKitEngineStatusUseCaseProvider = UpdateIsPositionKitEngineStatusUseCase_Factory.create(provideStatusRepositoryProvider);
      // The engine controller captures the engine-status update use case, just above, and the
      // params use case from the first pass.
      this.providePositionKitEngineControllerProvider = DoubleCheck.provider(ControllerModule_ProvidePositionKitEngineControllerFactory.create(controllerModuleParam, updateIsPositionKitEngineStatusUseCaseProvider, getPositionKitParamsUseCaseProvider));
      // The preferences provider must precede the session manager provider that captures it.
      this.providePreferenceManagerProvider = SingleCheck.provider(CoreModule_ProvidePreferenceManagerFactory.create(coreModuleParam, provideContextProvider));
      this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(provideApiServiceProvider, providePreferenceManagerProvider, provideContextProvider));
      // Scoped recording repository from RecorderModule. RecordingImpl, both VPS recorders, the
      // recording upload controller and TT2Internal share this instance.
      this.provideRecordingRepositoryProvider = DoubleCheck.provider(RecorderModule_ProvideRecordingRepositoryFactory.create(recorderModuleParam));
      this.provideWifiAidRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideWifiAidRepositoryFactory.create(repositoryModuleParam));
      // Captures the floor and venue managers from the first pass. This assignment is valid only
      // because initialize has already run.
      this.providePostDevicePositionUseCaseProvider = UseCaseModule_ProvidePostDevicePositionUseCaseFactory.create(useCaseModuleParam, provideStatusRepositoryProvider, provideFloorManagerProvider, venueManagerProvider, provideApiServiceProvider);
      this.getReportPositionIntervalUseCaseProvider = GetReportPositionIntervalUseCase_Factory.create(provideStoreRepositoryProvider);
      // The position controller captures the shelf-name and barcode lookups, device position
      // posting, the report interval and current position.
      this.providePositionControllerProvider = DoubleCheck.provider(ControllerModule_ProvidePositionControllerFactory.create(controllerModuleParam, getPositionByShelfNameUseCaseProvider, getPositionByBarcodeUseCaseProvider, providePostDevicePositionUseCaseProvider, getReportPositionIntervalUseCaseProvider, getCurrentPositionUseCaseProvider));
      this.providesMLCatalogDaoProvider = DoubleCheck.provider(DaoModule_ProvidesMLCatalogDaoFactory.create(providesTT2CoreDatabaseProvider));
      // The velocity model repository takes ApiService and the ML catalog DAO. All three model
      // fetch helpers read it.
      this.provideVelocityModelRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideVelocityModelRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider, providesMLCatalogDaoProvider));
      this.getApiKeyManagerUseCaseProvider = GetApiKeyManagerUseCase_Factory.create(provideApiKeyManagerProvider);
      this.getJwtTokenManagerUseCaseProvider = GetJwtTokenManagerUseCase_Factory.create(provideJwtTokenManagerProvider);
      // The device controller captures ApiService, the two credential-manager use cases, the
      // active store, position posting, the report interval and current position.
      this.provideDeviceControllerProvider = DoubleCheck.provider(ControllerModule_ProvideDeviceControllerFactory.create(controllerModuleParam, provideApiServiceProvider, getApiKeyManagerUseCaseProvider, getJwtTokenManagerUseCaseProvider, getActiveStoreUseCaseProvider, providePostDevicePositionUseCaseProvider, getReportPositionIntervalUseCaseProvider, getCurrentPositionUseCaseProvider));
      // The lease controller captures the analytics repository and the status controller from just
      // above.
      this.provideLeaseControllerProvider = DoubleCheck.provider(ControllerModule_ProvideLeaseControllerFactory.create(controllerModuleParam, provideAnalyticsRepositoryProvider, providePositionStatusProvider));
      this.provideAutoStartControllerProvider = DoubleCheck.provider(ControllerModule_ProvideAutoStartControllerFactory.create(controllerModuleParam, provideContextProvider));
      this.providesEphemeridesDaoProvider = DoubleCheck.provider(DaoModule_ProvidesEphemeridesDaoFactory.create(providesTT2CoreDatabaseProvider));
      // The ephemerides repository and its DAO are wired only in this second pass.
      // fetchEphemeridesUseCase and getCurrentEphemeridesUseCase read it only at injection time,
      // after both passes.
      this.provideEphemeridesRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideEphemeridesRepositoryFactory.create(repositoryModuleParam, provideApiServiceProvider, providesEphemeridesDaoProvider));
      this.setGNSSAttackInfoUseCaseProvider = SetGNSSAttackInfoUseCase_Factory.create(providePositionKitRepositoryProvider);
      // The GNSS attack controller depends only on the use case assigned just before it, which
      // writes through the position-kit repository.
      this.provideGNSSAttackControllerProvider = DoubleCheck.provider(ControllerModule_ProvideGNSSAttackControllerFactory.create(controllerModuleParam, setGNSSAttackInfoUseCaseProvider));
      // The recording upload controller captures the context, the session and replay DAOs, the
      // shared uploader, the recording repository, the params use case and the file manager.
      this.provideRecordingUploadControllerProvider = DoubleCheck.provider(RecorderModule_ProvideRecordingUploadControllerFactory.create(recorderModuleParam, provideContextProvider, providesAnalyticSessionDaoProvider, providesReplayDataDaoProvider, providesReplayTagsDaoProvider, provideDirectS3ReplayDataUploaderProvider, provideRecordingRepositoryProvider, getPositionKitParamsUseCaseProvider, provideFileManagerProvider));
      // These update providers are unscoped, and the VPS output controller is their only consumer.
      // LocationManager gets its own update use cases from the helper methods instead.
      this.updateCurrentPositionUseCaseProvider = UpdateCurrentPositionUseCase_Factory.create(provideStatusRepositoryProvider, provideFloorRepositoryProvider);
      this.getRealWorldCoordinateConverterUseCaseProvider = GetRealWorldCoordinateConverterUseCase_Factory.create(provideFloorRepositoryProvider);
      this.updateCurrentTT2GNSSLngLatPositionUseCaseProvider = UpdateCurrentTT2GNSSLngLatPositionUseCase_Factory.create(provideStatusRepositoryProvider, providePositionKitRepositoryProvider);
      this.updateCurrentTT2LocationUseCaseProvider = UpdateCurrentTT2LocationUseCase_Factory.create(provideStatusRepositoryProvider, providePositionKitRepositoryProvider);
      this.updateCurrentOSGNSSLngLatUseCaseProvider = UpdateCurrentOSGNSSLngLatUseCase_Factory.create(provideStatusRepositoryProvider);
      this.updateIsINSReadyUseCaseProvider = UpdateIsINSReadyUseCase_Factory.create(provideStatusRepositoryProvider);
      // The final assignment. It captures the update and get providers from just above, together
      // with current position from the first pass.
      this.vPSOutputControllerProvider = DoubleCheck.provider(VPSOutputController_Factory.create(updateCurrentPositionUseCaseProvider, getCurrentPositionUseCaseProvider, getRealWorldCoordinateConverterUseCaseProvider, updateCurrentTT2GNSSLngLatPositionUseCaseProvider, updateCurrentTT2LocationUseCaseProvider, updateCurrentOSGNSSLngLatUseCaseProvider, updateIsINSReadyUseCaseProvider));
    }

    /**
     * Builds the FetchStoresUseCase for TT2Internal, separate from the one VenueManager gets. Both
     * wrap the same scoped store and client repositories.
     */
    private FetchStoresUseCase fetchStoresUseCase() {
      return new FetchStoresUseCase(provideStoreRepositoryProvider.get(), provideClientRepositoryProvider.get());
    }

    /**
     * Creates the use case around the scoped session manager, so the first call also creates the
     * session manager.
     */
    private ActivateSessionUseCase activateSessionUseCase() {
      return new ActivateSessionUseCase(sessionManagerProvider.get());
    }

    /**
     * Device activation and device-ID lookup both wrap the same scoped TT2Preferences.
     */
    private ActivateTT2DeviceUseCase activateTT2DeviceUseCase() {
      return new ActivateTT2DeviceUseCase(provideTT2PreferencesProvider.get());
    }

    private GetTT2DeviceIDUseCase getTT2DeviceIDUseCase() {
      return new GetTT2DeviceIDUseCase(provideTT2PreferencesProvider.get());
    }

    /**
     * Shelves come from the scoped shelf repository, the same one the shelf-group and map-data use
     * cases read.
     */
    private GetShelvesUseCase getShelvesUseCase() {
      return new GetShelvesUseCase(provideShelvesRepositoryProvider.get());
    }

    /**
     * Each model fetch helper pairs the velocity model repository with one loader. Velocity uses
     * MLModelLoader, MC uses the MCModelLoader from provideNLModelLoaderProvider, and NL uses the
     * NLModelLoader from provideMCModelLoaderProvider.
     */
    private FetchVelocityModelUseCase fetchVelocityModelUseCase() {
      return new FetchVelocityModelUseCase(provideVelocityModelRepositoryProvider.get(), provideMLModelLoaderProvider.get());
    }

    private FetchMCModelUseCase fetchMCModelUseCase() {
      return new FetchMCModelUseCase(provideVelocityModelRepositoryProvider.get(), provideNLModelLoaderProvider.get());
    }

    private FetchNLModelUseCase fetchNLModelUseCase() {
      return new FetchNLModelUseCase(provideVelocityModelRepositoryProvider.get(), provideMCModelLoaderProvider.get());
    }

    /**
     * Calls the three fetch helpers and passes their results with the repository. One call
     * therefore builds four new use cases, all sharing the scoped repository and loaders.
     */
    private FetchMLModelsUseCase fetchMLModelsUseCase() {
      return new FetchMLModelsUseCase(provideVelocityModelRepositoryProvider.get(), fetchVelocityModelUseCase(), fetchMCModelUseCase(), fetchNLModelUseCase());
    }

    /**
     * Assembles a new NavigationImpl on every call. The start, compass-start, stop,
     * problem-handling and sync use cases all receive the same scoped status controller.
     * ValidateFloorLevelUseCase and SpeedCalibrationUseCase are constructed without arguments.
     * injectTT2Internal calls this once, so each TT2Internal injection gets its own navigation
     * graph.
     */
    private NavigationImpl navigationImpl() {
      return new NavigationImpl(getPositionByShelfNameUseCase(), getPositionByBarcodeUseCase(), new ValidateFloorLevelUseCase(), providePositionStatusProvider.get(), startNavigationUseCase(), compassStartNavigationUseCase(), stopNavigationUseCase(), handleProblematicNavigationScenariosUseCase(), syncPositionUseCase(), createAnalyticScanEventsForIdentifierUseCase(), getActiveStoreUseCase(), new SpeedCalibrationUseCase(), setActiveLocationTypeUseCase(), setGNSSSettingsUseCase());
    }

    /**
     * Start and compass-start share the status controller, status repository and engine
     * controller. Only start also takes the floor repository.
     */
    private StartNavigationUseCase startNavigationUseCase() {
      return new StartNavigationUseCase(provideFloorRepositoryProvider.get(), providePositionStatusProvider.get(), provideStatusRepositoryProvider.get(), providePositionKitEngineControllerProvider.get());
    }

    private CompassStartNavigationUseCase compassStartNavigationUseCase() {
      return new CompassStartNavigationUseCase(providePositionStatusProvider.get(), provideStatusRepositoryProvider.get(), providePositionKitEngineControllerProvider.get());
    }

    private StopNavigationUseCase stopNavigationUseCase() {
      return new StopNavigationUseCase(providePositionStatusProvider.get());
    }

    private HandleProblematicNavigationScenariosUseCase handleProblematicNavigationScenariosUseCase(
        ) {
      return new HandleProblematicNavigationScenariosUseCase(providePositionStatusProvider.get());
    }

    /**
     * Needs the zones controller. If nothing earlier created it, this first get() creates it
     * together with its executors, floor repository and settings.
     */
    private SyncPositionUseCase syncPositionUseCase() {
      return new SyncPositionUseCase(provideStoreRepositoryProvider.get(), provideStatusRepositoryProvider.get(), providePositionStatusProvider.get(), provideZonesControllerProvider.get());
    }

    /**
     * Changing the location type touches both the position-kit repository and the status
     * repository, which is why both are passed.
     */
    private SetActiveLocationTypeUseCase setActiveLocationTypeUseCase() {
      return new SetActiveLocationTypeUseCase(providePositionKitRepositoryProvider.get(), provideStatusRepositoryProvider.get());
    }

    private SetGNSSSettingsUseCase setGNSSSettingsUseCase() {
      return new SetGNSSSettingsUseCase(providePositionKitRepositoryProvider.get());
    }

    private GetPositionByShelfNameUseCase getPositionByShelfNameUseCase() {
      return new GetPositionByShelfNameUseCase(provideFloorRepositoryProvider.get(), provideShelvesRepositoryProvider.get());
    }

    /**
     * Builds the same thing as positionRepositoryProvider, but directly. Each call yields a new
     * PositionRepository on the shared ApiService.
     */
    private PositionRepository positionRepository() {
      return new PositionRepository(provideApiServiceProvider.get());
    }

    /**
     * Worked example: navigationImpl calls this directly and again through
     * createAnalyticScanEventsForIdentifierUseCase. One NavigationImpl therefore holds two barcode
     * use cases, each with its own PositionRepository, over the same store and status
     * repositories.
     */
    private GetPositionByBarcodeUseCase getPositionByBarcodeUseCase() {
      return new GetPositionByBarcodeUseCase(provideStoreRepositoryProvider.get(), positionRepository(), provideStatusRepositoryProvider.get());
    }

    /**
     * Also calls both lookup helpers. Together with navigationImpl's own calls, this means each
     * NavigationImpl creates two shelf-name lookups as well.
     */
    private CreateAnalyticScanEventsForIdentifierUseCase createAnalyticScanEventsForIdentifierUseCase() {
      return new CreateAnalyticScanEventsForIdentifierUseCase(provideStatusRepositoryProvider.get(), provideFloorRepositoryProvider.get(), getPositionByBarcodeUseCase(), getPositionByShelfNameUseCase());
    }

    private GetActiveStoreUseCase getActiveStoreUseCase() {
      return new GetActiveStoreUseCase(provideStoreRepositoryProvider.get());
    }

    /**
     * Delegates to injectTT2Internal. Injecting the same instance twice sets every field again:
     * scoped fields get the same objects, and helper-built fields such as navigation and login get
     * new ones.
     */
    @Override
    public void inject(TT2Internal tT2Internal) {
      injectTT2Internal(tT2Internal);
    }

    /**
     * Sets the position-kit repository and a fresh params use case on the service.
     */
    @Override
    public void inject(PositionKitService positionKitService) {
      injectPositionKitService(positionKitService);
    }

    /**
     * The uptime service receives only the scoped position-kit repository.
     */
    @Override
    public void inject(TT2UptimeService tT2UptimeService) {
      injectTT2UptimeService(tT2UptimeService);
    }

    /**
     * Nothing is assigned, so calling this leaves the AnalyticsControllerImpl instance unchanged.
     */
    @Override
    public void inject(AnalyticsControllerImpl analyticsControllerImpl) {
    }

    /**
     * Nothing is assigned, so calling this leaves the GPSController instance unchanged.
     */
    @Override
    public void inject(GPSController gPSController) {
    }

    /**
     * RecordingImpl receives the context, the session DAO, the recording upload controller and the
     * recording repository.
     */
    @Override
    public void inject(RecordingImpl recordingImpl) {
      injectRecordingImpl(recordingImpl);
    }

    @Override
    public void inject(MapControllerHandler mapControllerHandler) {
      injectMapControllerHandler(mapControllerHandler);
    }

    @Override
    public void inject(MapManagerHandler mapManagerHandler) {
      injectMapManagerHandler(mapManagerHandler);
    }

    @Override
    public void inject(AnalyticsAccuracyController analyticsAccuracyController) {
      injectAnalyticsAccuracyController(analyticsAccuracyController);
    }

    @Override
    public void inject(WiFiController wiFiController) {
      injectWiFiController(wiFiController);
    }

    @Override
    public void inject(VPSReplayDataRecorder vPSReplayDataRecorder) {
      injectVPSReplayDataRecorder(vPSReplayDataRecorder);
    }

    @Override
    public void inject(VPSMagMappingRecorder vPSMagMappingRecorder) {
      injectVPSMagMappingRecorder(vPSMagMappingRecorder);
    }

    @Override
    public void inject(LocationManager locationManager) {
      injectLocationManager(locationManager);
    }

    @Override
    public void inject(AnalyticsWorker analyticsWorker) {
      injectAnalyticsWorker(analyticsWorker);
    }

    @Override
    public void inject(PositionKitEngine positionKitEngine) {
      injectPositionKitEngine(positionKitEngine);
    }

    /**
     * Sets fields in this exact sequence, and each first get() builds that singleton and whatever
     * it needs. Example: on a fresh component, the first line resolves the client repository,
     * which pulls ApiService and ClientDao through their providers and so obtains TT2CoreDatabase.
     * Later lines that need these reuse the same objects.
     */
    private TT2Internal injectTT2Internal(TT2Internal instance) {
      TT2Internal_MembersInjector.injectClientRepository(instance, provideClientRepositoryProvider.get());
      TT2Internal_MembersInjector.injectVenueManager(instance, venueManagerProvider.get());
      TT2Internal_MembersInjector.injectFloorManager(instance, provideFloorManagerProvider.get());
      // Navigation is not a scoped object. navigationImpl() builds a new graph of navigation use
      // cases on each injection.
      TT2Internal_MembersInjector.injectNavigation(instance, navigationImpl());
      TT2Internal_MembersInjector.injectStoreRepository(instance, provideStoreRepositoryProvider.get());
      TT2Internal_MembersInjector.injectFetchStoresUseCase(instance, fetchStoresUseCase());
      TT2Internal_MembersInjector.injectActivateSessionUseCase(instance, activateSessionUseCase());
      TT2Internal_MembersInjector.injectActivateTT2DeviceUseCase(instance, activateTT2DeviceUseCase());
      TT2Internal_MembersInjector.injectGetTT2DeviceIDUseCase(instance, getTT2DeviceIDUseCase());
      TT2Internal_MembersInjector.injectGetShelvesUseCase(instance, getShelvesUseCase());
      TT2Internal_MembersInjector.injectFloorRepository(instance, provideFloorRepositoryProvider.get());
      TT2Internal_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
      TT2Internal_MembersInjector.injectUserSettingsController(instance, provideUserSettingsControllerProvider.get());
      TT2Internal_MembersInjector.injectUserSettingsRepository(instance, provideUserSettingsRepositoryProvider.get());
      TT2Internal_MembersInjector.injectRecordingRepository(instance, provideRecordingRepositoryProvider.get());
      TT2Internal_MembersInjector.injectWifiAidRepository(instance, provideWifiAidRepositoryProvider.get());
      TT2Internal_MembersInjector.injectAnalyticsController(instance, provideAnalyticsControllerProvider.get());
      TT2Internal_MembersInjector.injectAnalyticsUploadController(instance, provideAnalyticsUploadControllerProvider.get());
      // The same status controller instance that the navigation use cases injected above already
      // hold.
      TT2Internal_MembersInjector.injectPositionStatus(instance, providePositionStatusProvider.get());
      TT2Internal_MembersInjector.injectPosition(instance, providePositionControllerProvider.get());
      TT2Internal_MembersInjector.injectZonesController(instance, provideZonesControllerProvider.get());
      TT2Internal_MembersInjector.injectTriggerEventController(instance, provideTriggerEventControllerProvider.get());
      // Fetching models builds four new use cases. The velocity model repository injected on the
      // next line is the same scoped instance those use cases received.
      TT2Internal_MembersInjector.injectFetchMLModelsUseCase(instance, fetchMLModelsUseCase());
      TT2Internal_MembersInjector.injectVelocityModRepository(instance, provideVelocityModelRepositoryProvider.get());
      TT2Internal_MembersInjector.injectStatusRepository(instance, provideStatusRepositoryProvider.get());
      TT2Internal_MembersInjector.injectDeviceController(instance, provideDeviceControllerProvider.get());
      TT2Internal_MembersInjector.injectFloorChangeController(instance, provideFloorChangeControllerProvider.get());
      TT2Internal_MembersInjector.injectLeaseController(instance, provideLeaseControllerProvider.get());
      TT2Internal_MembersInjector.injectAutoStartController(instance, provideAutoStartControllerProvider.get());
      // LoginUseCase shares the JWT manager, API key manager and ApiService with the interceptors
      // and clients that every network call goes through.
      TT2Internal_MembersInjector.injectLoginUseCase(instance, loginUseCase());
      TT2Internal_MembersInjector.injectPositionKitEngineController(instance, providePositionKitEngineControllerProvider.get());
      TT2Internal_MembersInjector.injectFetchEphemeridesUseCase(instance, fetchEphemeridesUseCase());
      TT2Internal_MembersInjector.injectGnssAttackController(instance, provideGNSSAttackControllerProvider.get());
      // The database is handed over directly, in addition to reaching TT2Internal indirectly
      // through its repositories and DAOs.
      TT2Internal_MembersInjector.injectTt2CoreDatabase(instance, providesTT2CoreDatabaseProvider.get());
      TT2Internal_MembersInjector.injectPositionKitRepository(instance, providePositionKitRepositoryProvider.get());
      return instance;
    }

    /**
     * PositionKitService, TT2UptimeService, TT2Internal and the position-kit use cases all see one
     * scoped repository within this component.
     */
    private PositionKitService injectPositionKitService(PositionKitService instance) {
      PositionKitService_MembersInjector.injectPositionKitRepository(instance, providePositionKitRepositoryProvider.get());
      PositionKitService_MembersInjector.injectGetPositionKitParamsUseCase(instance, getPositionKitParamsUseCase());
      return instance;
    }

    private TT2UptimeService injectTT2UptimeService(TT2UptimeService instance) {
      TT2UptimeService_MembersInjector.injectPositionKitRepository(instance, providePositionKitRepositoryProvider.get());
      return instance;
    }

    private RecordingImpl injectRecordingImpl(RecordingImpl instance) {
      RecordingImpl_MembersInjector.injectContext(instance, provideContextProvider.get());
      RecordingImpl_MembersInjector.injectAnalyticSessionDao(instance, providesAnalyticSessionDaoProvider.get());
      RecordingImpl_MembersInjector.injectRecordingUploadController(instance, provideRecordingUploadControllerProvider.get());
      RecordingImpl_MembersInjector.injectRecordingRepository(instance, provideRecordingRepositoryProvider.get());
      return instance;
    }

    /**
     * The map controller shares the scoped floor manager and gets a fresh location-type getter
     * over the position-kit repository.
     */
    private MapControllerHandler injectMapControllerHandler(MapControllerHandler instance) {
      MapControllerHandler_MembersInjector.injectFloorManager(instance, provideFloorManagerProvider.get());
      MapControllerHandler_MembersInjector.injectGetActiveLocationTypeUseCase(instance, getActiveLocationTypeUseCase());
      return instance;
    }

    /**
     * MapManagerHandler receives the scoped status controller as its statusController field.
     */
    private MapManagerHandler injectMapManagerHandler(MapManagerHandler instance) {
      MapManagerHandler_MembersInjector.injectStatusController(instance, providePositionStatusProvider.get());
      return instance;
    }

    /**
     * The accuracy controller gets the scoped floor repository.
     */
    private AnalyticsAccuracyController injectAnalyticsAccuracyController(
        AnalyticsAccuracyController instance) {
      AnalyticsAccuracyController_MembersInjector.injectFloorRepository(instance, provideFloorRepositoryProvider.get());
      return instance;
    }

    /**
     * Both use cases come from UseCaseModule helpers. The WiFi aid repository behind the update is
     * the same scoped instance held by TT2Internal.
     */
    private WiFiController injectWiFiController(WiFiController instance) {
      WiFiController_MembersInjector.injectGetAccessPointMatchingBssidUseCase(instance, getAccessPointMatchingBssidUseCase());
      WiFiController_MembersInjector.injectUpdateCurrentAccessPointUseCase(instance, updateCurrentAccessPointUseCase());
      return instance;
    }

    /**
     * Both VPS recorders receive the same recording and analytics repositories, executors,
     * connection settings, store repository and file manager. They differ in the save use cases,
     * which are built fresh for each injection.
     */
    private VPSReplayDataRecorder injectVPSReplayDataRecorder(VPSReplayDataRecorder instance) {
      VPSReplayDataRecorder_MembersInjector.injectRecordingRepository(instance, provideRecordingRepositoryProvider.get());
      VPSReplayDataRecorder_MembersInjector.injectAnalyticsRepository(instance, provideAnalyticsRepositoryProvider.get());
      VPSReplayDataRecorder_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
      VPSReplayDataRecorder_MembersInjector.injectServerConnection(instance, provideConnectionProvider.get());
      VPSReplayDataRecorder_MembersInjector.injectGetActiveStoreUseCase(instance, getActiveStoreUseCase());
      VPSReplayDataRecorder_MembersInjector.injectStoreRepository(instance, provideStoreRepositoryProvider.get());
      VPSReplayDataRecorder_MembersInjector.injectFileManager(instance, provideFileManagerProvider.get());
      VPSReplayDataRecorder_MembersInjector.injectSaveRecordedReplayDataUseCase(instance, saveRecordedReplayDataUseCase());
      VPSReplayDataRecorder_MembersInjector.injectSaveRecordedReplayTagsUseCase(instance, saveRecordedReplayTagsUseCase());
      VPSReplayDataRecorder_MembersInjector.injectSaveRecordedReplayCrashUseCase(instance, saveRecordedReplayCrashUseCase());
      return instance;
    }

    /**
     * Matches the replay recorder's injection except that the three replay save use cases are
     * replaced by the single mag-mapping save use case.
     */
    private VPSMagMappingRecorder injectVPSMagMappingRecorder(VPSMagMappingRecorder instance) {
      VPSMagMappingRecorder_MembersInjector.injectRecordingRepository(instance, provideRecordingRepositoryProvider.get());
      VPSMagMappingRecorder_MembersInjector.injectAnalyticsRepository(instance, provideAnalyticsRepositoryProvider.get());
      VPSMagMappingRecorder_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
      VPSMagMappingRecorder_MembersInjector.injectServerConnection(instance, provideConnectionProvider.get());
      VPSMagMappingRecorder_MembersInjector.injectGetActiveStoreUseCase(instance, getActiveStoreUseCase());
      VPSMagMappingRecorder_MembersInjector.injectStoreRepository(instance, provideStoreRepositoryProvider.get());
      VPSMagMappingRecorder_MembersInjector.injectFileManager(instance, provideFileManagerProvider.get());
      VPSMagMappingRecorder_MembersInjector.injectSaveMagMappingDataUseCase(instance, saveMagMappingDataUseCase());
      return instance;
    }

    /**
     * LocationManager gets fresh update and get use cases, all over shared scoped repositories.
     * Its status writes and reads therefore go to the same status repository that TT2Internal and
     * PositionKitEngine hold.
     */
    private LocationManager injectLocationManager(LocationManager instance) {
      LocationManager_MembersInjector.injectContext(instance, provideContextProvider.get());
      LocationManager_MembersInjector.injectFetchEphemeridesUseCase(instance, fetchEphemeridesUseCase());
      LocationManager_MembersInjector.injectUpdateCurrentOSGNSSLocationUseCase(instance, updateCurrentOSGNSSLocationUseCase());
      LocationManager_MembersInjector.injectUpdateCurrentOSGNSSLngLatUseCase(instance, updateCurrentOSGNSSLngLatUseCase());
      LocationManager_MembersInjector.injectUpdateCurrentTT2GNSSLngLatPositionUseCase(instance, updateCurrentTT2GNSSLngLatPositionUseCase());
      LocationManager_MembersInjector.injectUpdateCurrentTT2LocationUseCase(instance, updateCurrentTT2LocationUseCase());
      LocationManager_MembersInjector.injectUpdateMagneticFieldUseCase(instance, updateMagneticFieldUseCase());
      LocationManager_MembersInjector.injectFloorRepository(instance, provideFloorRepositoryProvider.get());
      // Built through the module helper at injection time, with a new performance-settings use
      // case inside.
      LocationManager_MembersInjector.injectGetPositionServiceSettings(instance, getPositionServiceSettingsUseCase());
      LocationManager_MembersInjector.injectGetPositionKitParamsUseCase(instance, getPositionKitParamsUseCase());
      LocationManager_MembersInjector.injectAnalyticsRepository(instance, provideAnalyticsRepositoryProvider.get());
      LocationManager_MembersInjector.injectStatusRepository(instance, provideStatusRepositoryProvider.get());
      LocationManager_MembersInjector.injectGetCurrentMagneticFieldUseCase(instance, getCurrentMagneticFieldUseCase());
      LocationManager_MembersInjector.injectGetCurrentTT2ProfileUseCase(instance, getCurrentTT2ProfileUseCase());
      LocationManager_MembersInjector.injectGetCurrentEphemeridesUseCase(instance, getCurrentEphemeridesUseCase());
      LocationManager_MembersInjector.injectGetGNSSSettingsUseCase(instance, getGNSSSettingsUseCase());
      LocationManager_MembersInjector.injectGetMagnetometerCalibrationUseCase(instance, getMagnetometerCalibrationUseCase());
      LocationManager_MembersInjector.injectGetActiveStoreUseCase(instance, getActiveStoreUseCase());
      LocationManager_MembersInjector.injectUpdateIsVPSRunningUseCase(instance, updateIsVPSRunningUseCase());
      return instance;
    }

    /**
     * AnalyticsWorker receives only the two credential managers, which are the same objects the
     * HTTP interceptors and LoginUseCase use within this component.
     */
    private AnalyticsWorker injectAnalyticsWorker(AnalyticsWorker instance) {
      AnalyticsWorker_MembersInjector.injectJwtTokenManager(instance, provideJwtTokenManagerProvider.get());
      AnalyticsWorker_MembersInjector.injectApiKeyManager(instance, provideApiKeyManagerProvider.get());
      return instance;
    }

    /**
     * The engine gets status-writing, settings and model use cases plus the scoped status
     * repository, executors and VPS output controller.
     */
    private PositionKitEngine injectPositionKitEngine(PositionKitEngine instance) {
      PositionKitEngine_MembersInjector.injectGetActiveStoreUseCase(instance, getActiveStoreUseCase());
      PositionKitEngine_MembersInjector.injectUpdateCompassHeadingUseCase(instance, updateCompassHeadingUseCase());
      PositionKitEngine_MembersInjector.injectUpdateAverageCompassHeadingUseCase(instance, updateAverageCompassHeadingUseCase());
      PositionKitEngine_MembersInjector.injectStatusRepository(instance, provideStatusRepositoryProvider.get());
      PositionKitEngine_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
      PositionKitEngine_MembersInjector.injectGetPositionServiceSettings(instance, getPositionServiceSettingsUseCase());
      PositionKitEngine_MembersInjector.injectGetVelocityModelUseCase(instance, getVelocityModelUseCase());
      PositionKitEngine_MembersInjector.injectGetNLModelUseCase(instance, getNLModelUseCase());
      PositionKitEngine_MembersInjector.injectGetMCModelUseCase(instance, getMCModelUseCase());
      // The scoped VPS output controller. Its first get() creates the update use cases that write
      // into the same status repository injected above.
      PositionKitEngine_MembersInjector.injectVpsOutputController(instance, vPSOutputControllerProvider.get());
      // Taken straight from the module's static provide method. This gives the engine its own
      // performance-settings instance, separate from the ones inside its velocity, MC-model and
      // position-service settings use cases.
      PositionKitEngine_MembersInjector.injectGetPerformanceSettingsUseCase(instance, UseCaseModule_ProvideGetPerformanceSettingsUseCaseFactory.provideGetPerformanceSettingsUseCase(useCaseModule));
      return instance;
    }
  }
}
