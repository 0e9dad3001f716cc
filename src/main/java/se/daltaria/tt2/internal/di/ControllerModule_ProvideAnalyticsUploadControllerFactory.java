/*
 * Assembles an AnalyticsUploadController from thirteen Room-style DAOs covering sessions, recorded
 * positions, events, scores, replay data and magnetic mapping data. It also needs a
 * DirectS3ReplayDataUploader, two use cases, the ApiService, a FileManager and the Context. All
 * nineteen are held as Providers and resolved only when get() runs. get() passes the values to
 * ControllerModule.provideAnalyticsUploadController and checks that the result is non-null. The
 * static create() and provideAnalyticsUploadController() mirror the constructor and the module
 * call.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController;
import se.daltaria.tt2.internal.core.common.utils.FileManager;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao;
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao;
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao;
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao;
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao;
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao;
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao;
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;
import se.daltaria.tt2.internal.core.network.clients.ApiService;
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader;

public final class ControllerModule_ProvideAnalyticsUploadControllerFactory implements Factory<AnalyticsUploadController> {
  /**
   * Shared module instance; its provideAnalyticsUploadController decides how the controller is
   * actually built from the values passed in.
   */
  private final ControllerModule module;

  /**
   * The session DAO is the first dependency resolved in get(). It leads every parameter list here.
   */
  private final Provider<AnalyticSessionDao> analyticSessionDaoProvider;

  /**
   * The three recorded-position DAOs, for plain, ML and geo positions, appear together and in this
   * order wherever the dependencies are listed.
   */
  private final Provider<RecordedPositionDao> recordedPositionDaoProvider;

  private final Provider<RecordedMLPositionDao> recordedMLPositionDaoProvider;

  private final Provider<RecordedGeoPositionDao> recordedGeoPositionDaoProvider;

  /**
   * The sync-event, scan-event, zone-summary, visit-score and trigger-event DAOs follow the
   * position DAOs. Each has its own type, so reordering them in one list without the others fails
   * to compile.
   */
  private final Provider<AnalyticsSyncEventDao> analyticsSyncEventDaoProvider;

  private final Provider<ScanEventDao> scanEventDaoProvider;

  private final Provider<ZoneSummaryDao> zoneSummaryDaoProvider;

  private final Provider<VisitScoreDao> visitScoreDaoProvider;

  private final Provider<TriggerEventJsonDao> triggerEventJsonDaoProvider;

  /**
   * Replay data, tags and crash DAOs come next, followed by the magnetic mapping DAO, closing the
   * block of thirteen DAOs.
   */
  private final Provider<ReplayDataDao> replayDataDaoProvider;

  private final Provider<ReplayTagsDao> replayTagsDaoProvider;

  private final Provider<ReplayCrashDao> replayCrashDaoProvider;

  private final Provider<MagMappingDataDao> magMappingDataDaoProvider;

  /**
   * The first non-DAO dependency, resolved after all the DAOs.
   */
  private final Provider<DirectS3ReplayDataUploader> directS3ReplayDataUploaderProvider;

  private final Provider<GetVisitSessionIdUseCase> getVisitSessionIdUseCaseProvider;

  private final Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The FileManager and Context close every list. Here the Context is resolved last, whereas the
   * analytics controller factory resolves it first.
   */
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the nineteen providers without calling any of them. Creating the factory therefore
   * opens no database access object and touches no file or network object.
   */
  public ControllerModule_ProvideAnalyticsUploadControllerFactory(ControllerModule module,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<RecordedPositionDao> recordedPositionDaoProvider,
      Provider<RecordedMLPositionDao> recordedMLPositionDaoProvider,
      Provider<RecordedGeoPositionDao> recordedGeoPositionDaoProvider,
      Provider<AnalyticsSyncEventDao> analyticsSyncEventDaoProvider,
      Provider<ScanEventDao> scanEventDaoProvider,
      Provider<ZoneSummaryDao> zoneSummaryDaoProvider,
      Provider<VisitScoreDao> visitScoreDaoProvider,
      Provider<TriggerEventJsonDao> triggerEventJsonDaoProvider,
      Provider<ReplayDataDao> replayDataDaoProvider,
      Provider<ReplayTagsDao> replayTagsDaoProvider,
      Provider<ReplayCrashDao> replayCrashDaoProvider,
      Provider<MagMappingDataDao> magMappingDataDaoProvider,
      Provider<DirectS3ReplayDataUploader> directS3ReplayDataUploaderProvider,
      Provider<GetVisitSessionIdUseCase> getVisitSessionIdUseCaseProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.analyticSessionDaoProvider = analyticSessionDaoProvider;
    this.recordedPositionDaoProvider = recordedPositionDaoProvider;
    this.recordedMLPositionDaoProvider = recordedMLPositionDaoProvider;
    this.recordedGeoPositionDaoProvider = recordedGeoPositionDaoProvider;
    this.analyticsSyncEventDaoProvider = analyticsSyncEventDaoProvider;
    this.scanEventDaoProvider = scanEventDaoProvider;
    this.zoneSummaryDaoProvider = zoneSummaryDaoProvider;
    this.visitScoreDaoProvider = visitScoreDaoProvider;
    this.triggerEventJsonDaoProvider = triggerEventJsonDaoProvider;
    this.replayDataDaoProvider = replayDataDaoProvider;
    this.replayTagsDaoProvider = replayTagsDaoProvider;
    this.replayCrashDaoProvider = replayCrashDaoProvider;
    this.magMappingDataDaoProvider = magMappingDataDaoProvider;
    this.directS3ReplayDataUploaderProvider = directS3ReplayDataUploaderProvider;
    this.getVisitSessionIdUseCaseProvider = getVisitSessionIdUseCaseProvider;
    this.getPositionKitParamsUseCaseProvider = getPositionKitParamsUseCaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsUploadController get() {
    // Evaluated left to right, so the DAOs are fetched before the uploader, use cases, ApiService,
    // FileManager and Context. If one provider throws, the later ones are not asked. Repeated
    // calls repeat every lookup and call the module again; this class caches nothing.
    return provideAnalyticsUploadController(module, analyticSessionDaoProvider.get(), recordedPositionDaoProvider.get(), recordedMLPositionDaoProvider.get(), recordedGeoPositionDaoProvider.get(), analyticsSyncEventDaoProvider.get(), scanEventDaoProvider.get(), zoneSummaryDaoProvider.get(), visitScoreDaoProvider.get(), triggerEventJsonDaoProvider.get(), replayDataDaoProvider.get(), replayTagsDaoProvider.get(), replayCrashDaoProvider.get(), magMappingDataDaoProvider.get(), directS3ReplayDataUploaderProvider.get(), getVisitSessionIdUseCaseProvider.get(), getPositionKitParamsUseCaseProvider.get(), apiServiceProvider.get(), fileManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static form of the constructor, taking the same nineteen providers in the same order.
   */
  public static ControllerModule_ProvideAnalyticsUploadControllerFactory create(ControllerModule module,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<RecordedPositionDao> recordedPositionDaoProvider,
      Provider<RecordedMLPositionDao> recordedMLPositionDaoProvider,
      Provider<RecordedGeoPositionDao> recordedGeoPositionDaoProvider,
      Provider<AnalyticsSyncEventDao> analyticsSyncEventDaoProvider,
      Provider<ScanEventDao> scanEventDaoProvider,
      Provider<ZoneSummaryDao> zoneSummaryDaoProvider,
      Provider<VisitScoreDao> visitScoreDaoProvider,
      Provider<TriggerEventJsonDao> triggerEventJsonDaoProvider,
      Provider<ReplayDataDao> replayDataDaoProvider,
      Provider<ReplayTagsDao> replayTagsDaoProvider,
      Provider<ReplayCrashDao> replayCrashDaoProvider,
      Provider<MagMappingDataDao> magMappingDataDaoProvider,
      Provider<DirectS3ReplayDataUploader> directS3ReplayDataUploaderProvider,
      Provider<GetVisitSessionIdUseCase> getVisitSessionIdUseCaseProvider,
      Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<Context> contextProvider) {
    return new ControllerModule_ProvideAnalyticsUploadControllerFactory(module, analyticSessionDaoProvider, recordedPositionDaoProvider, recordedMLPositionDaoProvider, recordedGeoPositionDaoProvider, analyticsSyncEventDaoProvider, scanEventDaoProvider, zoneSummaryDaoProvider, visitScoreDaoProvider, triggerEventJsonDaoProvider, replayDataDaoProvider, replayTagsDaoProvider, replayCrashDaoProvider, magMappingDataDaoProvider, directS3ReplayDataUploaderProvider, getVisitSessionIdUseCaseProvider, getPositionKitParamsUseCaseProvider, apiServiceProvider, fileManagerProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds every dependency build the controller directly. The values
   * are forwarded in the module's parameter order.
   */
  public static AnalyticsUploadController provideAnalyticsUploadController(ControllerModule instance, AnalyticSessionDao analyticSessionDao, RecordedPositionDao recordedPositionDao, RecordedMLPositionDao recordedMLPositionDao, RecordedGeoPositionDao recordedGeoPositionDao, AnalyticsSyncEventDao analyticsSyncEventDao, ScanEventDao scanEventDao, ZoneSummaryDao zoneSummaryDao, VisitScoreDao visitScoreDao, TriggerEventJsonDao triggerEventJsonDao, ReplayDataDao replayDataDao, ReplayTagsDao replayTagsDao, ReplayCrashDao replayCrashDao, MagMappingDataDao magMappingDataDao, DirectS3ReplayDataUploader directS3ReplayDataUploader, GetVisitSessionIdUseCase getVisitSessionIdUseCase, GetPositionKitParamsUseCase getPositionKitParamsUseCase, ApiService apiService, FileManager fileManager, Context context) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsUploadController(analyticSessionDao, recordedPositionDao, recordedMLPositionDao, recordedGeoPositionDao, analyticsSyncEventDao, scanEventDao, zoneSummaryDao, visitScoreDao, triggerEventJsonDao, replayDataDao, replayTagsDao, replayCrashDao, magMappingDataDao, directS3ReplayDataUploader, getVisitSessionIdUseCase, getPositionKitParamsUseCase, apiService, fileManager, context));
  }
}
