/*
 * Assembles the recorder's object graph from a CoreModule, a RecorderModule and a
 * RepositoryModule, then fills injected members on five target types. The Builder collects the
 * modules, and build() creates the component, whose constructor runs initialize() once to wire all
 * providers; later inject(...) calls only read from them. Providers feed one another: the Context
 * and database providers feed the DAO, uploader and upload-controller providers. Scoped providers
 * cache their object so every target shares it, while the two save use cases are built fresh for
 * each ReplayDataRecorder.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import se.daltaria.tt2.internal.TT2RecorderInternal;
import se.daltaria.tt2.internal.TT2RecorderInternal_MembersInjector;
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl;
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl_MembersInjector;
import se.daltaria.tt2.internal.controllers.recording.RecordingUploadController;
import se.daltaria.tt2.internal.core.common.utils.FileManager;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule;
import se.daltaria.tt2.internal.core.data.di.RepositoryModule_ProvidePositionKitRepositoryFactory;
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesAnalyticSessionDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesReplayDataDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DaoModule_ProvidesReplayTagsDaoFactory;
import se.daltaria.tt2.internal.core.database.di.DatabaseModule_ProvidesTT2CoreDatabaseFactory;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayTagsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase_Factory;
import se.daltaria.tt2.internal.positionKit.vps.recording.ReplayDataRecorder;
import se.daltaria.tt2.internal.positionKit.vps.recording.ReplayDataRecorder_MembersInjector;
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader;
import se.daltaria.tt2.pub.positionkit.TT2RecorderUploadService;
import se.daltaria.tt2.pub.positionkit.TT2RecorderUploadService_MembersInjector;
import se.daltaria.tt2.pub.positionkit.TT2RecorderUptimeService;
import se.daltaria.tt2.pub.positionkit.TT2RecorderUptimeService_MembersInjector;
import se.daltaria.tt2_domain.AppExecutors;

/**
 * The private constructor blocks instances, so builder() is the only way to get a component.
 */
public final class DaggerTT2RecorderComponent {
  private DaggerTT2RecorderComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null at once. Calling a setter again before build() replaces the module.
   */
  public static final class Builder {
    private CoreModule coreModule;

    private RecorderModule recorderModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder recorderModule(RecorderModule recorderModule) {
      this.recorderModule = Preconditions.checkNotNull(recorderModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * CoreModule has no default: build() throws IllegalStateException if coreModule(...) was never
     * called. The other two fall back to new instances, so builder().coreModule(m).build() uses
     * new RecorderModule() and new RepositoryModule().
     */
    public TT2RecorderComponent build() {
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      if (recorderModule == null) {
        this.recorderModule = new RecorderModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new TT2RecorderComponentImpl(coreModule, recorderModule, repositoryModule);
    }
  }

  /**
   * Holds one provider per binding. All are set in initialize() and never reassigned, so cached
   * objects live exactly as long as this component instance.
   */
  private static final class TT2RecorderComponentImpl implements TT2RecorderComponent {
    private final TT2RecorderComponentImpl tt2RecorderComponentImpl = this;

    Provider<RecordingImpl> provideRecordingImplProvider;

    Provider<AppExecutors> provideAppExecutorsProvider;

    Provider<Context> provideContextProvider;

    Provider<TT2CoreDatabase> providesTT2CoreDatabaseProvider;

    Provider<AnalyticSessionDao> providesAnalyticSessionDaoProvider;

    Provider<ReplayDataDao> providesReplayDataDaoProvider;

    Provider<ReplayTagsDao> providesReplayTagsDaoProvider;

    Provider<DirectS3ReplayDataUploader> provideDirectS3ReplayDataUploaderProvider;

    Provider<RecordingRepository> provideRecordingRepositoryProvider;

    Provider<PositionKitRepository> providePositionKitRepositoryProvider;

    /**
     * Unscoped: each get() builds a new GetPositionKitParamsUseCase over the shared
     * PositionKitRepository.
     */
    Provider<GetPositionKitParamsUseCase> getPositionKitParamsUseCaseProvider;

    Provider<FileManager> provideFileManagerProvider;

    /**
     * Scoped: TT2RecorderInternal and RecordingImpl both receive this one
     * RecordingUploadController, built from the RecorderModule and eight other providers.
     */
    Provider<RecordingUploadController> provideRecordingUploadControllerProvider;

    TT2RecorderComponentImpl(CoreModule coreModuleParam,
        RecorderModule recorderModuleParam, RepositoryModule repositoryModuleParam) {
      initialize(coreModuleParam, recorderModuleParam, repositoryModuleParam);
    }

    /**
     * Not cached: each call builds a new use case over the shared Context and ReplayDataDao. It is
     * called once per ReplayDataRecorder injection.
     */
    SaveRecordedReplayDataUseCase saveRecordedReplayDataUseCase() {
      return new SaveRecordedReplayDataUseCase(provideContextProvider.get(), providesReplayDataDaoProvider.get());
    }

    /**
     * Like the data use case, a new object on each call, sharing the cached ReplayTagsDao.
     */
    SaveRecordedReplayTagsUseCase saveRecordedReplayTagsUseCase() {
      return new SaveRecordedReplayTagsUseCase(provideContextProvider.get(), providesReplayTagsDaoProvider.get());
    }

    /**
     * Order matters, because each create(...) captures the provider fields passed to it at that
     * moment. A provider must therefore be assigned before any line that uses it; moving the
     * database line above the context line would hand null to the database factory. SingleCheck
     * wraps CoreModule bindings and caches the first result, but it may call the module more than
     * once if first accesses race. DoubleCheck guarantees a single instance.
     */
    private void initialize(final CoreModule coreModuleParam,
        final RecorderModule recorderModuleParam, final RepositoryModule repositoryModuleParam) {
      this.provideRecordingImplProvider = SingleCheck.provider(CoreModule_ProvideRecordingImplFactory.create(coreModuleParam));
      this.provideAppExecutorsProvider = SingleCheck.provider(CoreModule_ProvideAppExecutorsFactory.create(coreModuleParam));
      this.provideContextProvider = SingleCheck.provider(CoreModule_ProvideContextFactory.create(coreModuleParam));
      this.providesTT2CoreDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvidesTT2CoreDatabaseFactory.create(provideContextProvider));
      this.providesAnalyticSessionDaoProvider = DoubleCheck.provider(DaoModule_ProvidesAnalyticSessionDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesReplayDataDaoProvider = DoubleCheck.provider(DaoModule_ProvidesReplayDataDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.providesReplayTagsDaoProvider = DoubleCheck.provider(DaoModule_ProvidesReplayTagsDaoFactory.create(providesTT2CoreDatabaseProvider));
      this.provideDirectS3ReplayDataUploaderProvider = DoubleCheck.provider(RecorderModule_ProvideDirectS3ReplayDataUploaderFactory.create(recorderModuleParam, provideContextProvider));
      this.provideRecordingRepositoryProvider = DoubleCheck.provider(RecorderModule_ProvideRecordingRepositoryFactory.create(recorderModuleParam));
      this.providePositionKitRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePositionKitRepositoryFactory.create(repositoryModuleParam));
      // Left unwrapped, so each request for the use case yields a new object.
      this.getPositionKitParamsUseCaseProvider = GetPositionKitParamsUseCase_Factory.create(providePositionKitRepositoryProvider);
      this.provideFileManagerProvider = SingleCheck.provider(CoreModule_ProvideFileManagerFactory.create(coreModuleParam));
      // The controller factory receives providers rather than instances, so the database, DAOs,
      // uploader and repositories are not built until the controller is first requested.
      this.provideRecordingUploadControllerProvider = DoubleCheck.provider(RecorderModule_ProvideRecordingUploadControllerFactory.create(recorderModuleParam, provideContextProvider, providesAnalyticSessionDaoProvider, providesReplayDataDaoProvider, providesReplayTagsDaoProvider, provideDirectS3ReplayDataUploaderProvider, provideRecordingRepositoryProvider, getPositionKitParamsUseCaseProvider, provideFileManagerProvider));
    }

    /**
     * Each inject overload fills the given, already-built target through its members injector and
     * does not create the target itself.
     */
    @Override
    public void inject(TT2RecorderInternal target) {
      injectTT2RecorderInternal(target);
    }

    /**
     * This fills whatever RecordingImpl the caller passes; it does not go through
     * provideRecordingImplProvider, so it may differ from the provided instance.
     */
    @Override
    public void inject(RecordingImpl target) {
      injectRecordingImpl(target);
    }

    @Override
    public void inject(ReplayDataRecorder target) {
      injectReplayDataRecorder(target);
    }

    @Override
    public void inject(TT2RecorderUptimeService target) {
      injectTT2RecorderUptimeService(target);
    }

    @Override
    public void inject(TT2RecorderUploadService target) {
      injectTT2RecorderUploadService(target);
    }

    /**
     * The RecordingImpl here comes from the SingleCheck provider. Reading the upload controller is
     * the first point at which its dependency chain (database, DAOs, uploader) may be created.
     */
    private TT2RecorderInternal injectTT2RecorderInternal(TT2RecorderInternal instance) {
      TT2RecorderInternal_MembersInjector.injectRecording(instance, provideRecordingImplProvider.get());
      TT2RecorderInternal_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
      TT2RecorderInternal_MembersInjector.injectRecordingUploadController(instance, provideRecordingUploadControllerProvider.get());
      TT2RecorderInternal_MembersInjector.injectRecordingRepository(instance, provideRecordingRepositoryProvider.get());
      TT2RecorderInternal_MembersInjector.injectPositionKitRepository(instance, providePositionKitRepositoryProvider.get());
      return instance;
    }

    /**
     * The Context and DAO are the same cached objects the upload controller was built with, so
     * RecordingImpl and the controller share one AnalyticSessionDao.
     */
    private RecordingImpl injectRecordingImpl(RecordingImpl instance) {
      RecordingImpl_MembersInjector.injectContext(instance, provideContextProvider.get());
      RecordingImpl_MembersInjector.injectAnalyticSessionDao(instance, providesAnalyticSessionDaoProvider.get());
      RecordingImpl_MembersInjector.injectRecordingUploadController(instance, provideRecordingUploadControllerProvider.get());
      RecordingImpl_MembersInjector.injectRecordingRepository(instance, provideRecordingRepositoryProvider.get());
      return instance;
    }

    /**
     * The two use cases come from the plain factory methods above, so each recorder gets its own
     * pair while sharing the executors and DAOs.
     */
    private ReplayDataRecorder injectReplayDataRecorder(ReplayDataRecorder instance) {
      ReplayDataRecorder_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
      ReplayDataRecorder_MembersInjector.injectSaveRecordedReplayDataUseCase(instance, saveRecordedReplayDataUseCase());
      ReplayDataRecorder_MembersInjector.injectSaveRecordedReplayTagsUseCase(instance, saveRecordedReplayTagsUseCase());
      return instance;
    }

    /**
     * This service receives the single PositionKitRepository that TT2RecorderInternal and the
     * params use case also use.
     */
    private TT2RecorderUptimeService injectTT2RecorderUptimeService(TT2RecorderUptimeService instance) {
      TT2RecorderUptimeService_MembersInjector.injectPositionKitRepository(instance, providePositionKitRepositoryProvider.get());
      return instance;
    }

    /**
     * The upload service shares that same cached PositionKitRepository.
     */
    private TT2RecorderUploadService injectTT2RecorderUploadService(TT2RecorderUploadService instance) {
      TT2RecorderUploadService_MembersInjector.injectPositionKitRepository(instance, providePositionKitRepositoryProvider.get());
      return instance;
    }
  }
}
