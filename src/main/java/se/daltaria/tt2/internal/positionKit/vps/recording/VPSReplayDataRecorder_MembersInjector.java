/*
 * Fills ten dependency fields of a VPSReplayDataRecorder after it has been constructed. The first
 * seven are the repositories, executors, connection settings, active-store use case and file
 * manager that the mag mapping recorder's injector also sets, in the same order. The last three
 * are the use cases that save recorded replay data, replay tags and replay crashes. create stores
 * the providers, and injectMembers resolves each once per call and passes the value to the
 * matching static inject method. Those methods can also be called alone to set a single field.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.common.utils.FileManager;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayCrashUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayTagsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;
import se.daltaria.tt2_domain.AppExecutors;

/**
 * Holds only the providers. Reusing one injector on several recorders asks every provider again
 * for each one, and whether the results are shared depends on the bindings, not on this class.
 */
public final class VPSReplayDataRecorder_MembersInjector implements MembersInjector<VPSReplayDataRecorder> {
  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Typed as TT2ConnectionSettings, but stored under the name serverConnection on the recorder.
   */
  private final Provider<TT2ConnectionSettings> serverConnectionProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<FileManager> fileManagerProvider;

  /**
   * The data and tags use cases have the same types as those given to ReplayDataRecorder, so the
   * same bindings can serve both recorders.
   */
  private final Provider<SaveRecordedReplayDataUseCase> saveRecordedReplayDataUseCaseProvider;

  private final Provider<SaveRecordedReplayTagsUseCase> saveRecordedReplayTagsUseCaseProvider;

  private final Provider<SaveRecordedReplayCrashUseCase> saveRecordedReplayCrashUseCaseProvider;

  /**
   * Stores the ten providers unchecked. A null one is only detected when injectMembers calls get
   * on it.
   */
  public VPSReplayDataRecorder_MembersInjector(Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<TT2ConnectionSettings> serverConnectionProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<SaveRecordedReplayDataUseCase> saveRecordedReplayDataUseCaseProvider,
      Provider<SaveRecordedReplayTagsUseCase> saveRecordedReplayTagsUseCaseProvider,
      Provider<SaveRecordedReplayCrashUseCase> saveRecordedReplayCrashUseCaseProvider) {
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.serverConnectionProvider = serverConnectionProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.saveRecordedReplayDataUseCaseProvider = saveRecordedReplayDataUseCaseProvider;
    this.saveRecordedReplayTagsUseCaseProvider = saveRecordedReplayTagsUseCaseProvider;
    this.saveRecordedReplayCrashUseCaseProvider = saveRecordedReplayCrashUseCaseProvider;
  }

  /**
   * Takes the same ten providers in the same positions as the constructor. The types are all
   * distinct, so a swap is a compile error rather than a wrong wiring.
   */
  public static MembersInjector<VPSReplayDataRecorder> create(Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<TT2ConnectionSettings> serverConnectionProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<SaveRecordedReplayDataUseCase> saveRecordedReplayDataUseCaseProvider,
      Provider<SaveRecordedReplayTagsUseCase> saveRecordedReplayTagsUseCaseProvider,
      Provider<SaveRecordedReplayCrashUseCase> saveRecordedReplayCrashUseCaseProvider) {
    return new VPSReplayDataRecorder_MembersInjector(recordingRepositoryProvider, analyticsRepositoryProvider, appExecutorsProvider, serverConnectionProvider, getActiveStoreUseCaseProvider, storeRepositoryProvider, fileManagerProvider, saveRecordedReplayDataUseCaseProvider, saveRecordedReplayTagsUseCaseProvider, saveRecordedReplayCrashUseCaseProvider);
  }

  /**
   * Writes the fields in this order, with one provider lookup each. If a lookup throws, the fields
   * before it stay set and those after it keep their previous values. For example, a failure in
   * the tags provider leaves the data use case written and the tags and crash fields as they were.
   */
  @Override
  public void injectMembers(VPSReplayDataRecorder instance) {
    injectRecordingRepository(instance, recordingRepositoryProvider.get());
    injectAnalyticsRepository(instance, analyticsRepositoryProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectServerConnection(instance, serverConnectionProvider.get());
    injectGetActiveStoreUseCase(instance, getActiveStoreUseCaseProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectSaveRecordedReplayDataUseCase(instance, saveRecordedReplayDataUseCaseProvider.get());
    injectSaveRecordedReplayTagsUseCase(instance, saveRecordedReplayTagsUseCaseProvider.get());
    injectSaveRecordedReplayCrashUseCase(instance, saveRecordedReplayCrashUseCaseProvider.get());
  }

  /**
   * Setters write the recorder's fields directly, so those fields must be reachable from this
   * package. Null is stored as is, and a repeated call replaces the old value.
   */
  public static void injectRecordingRepository(VPSReplayDataRecorder instance, RecordingRepository recordingRepository) {
    instance.recordingRepository = recordingRepository;
  }

  public static void injectAnalyticsRepository(VPSReplayDataRecorder instance, AnalyticsRepository analyticsRepository) {
    instance.analyticsRepository = analyticsRepository;
  }

  public static void injectAppExecutors(VPSReplayDataRecorder instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectServerConnection(VPSReplayDataRecorder instance, TT2ConnectionSettings serverConnection) {
    instance.serverConnection = serverConnection;
  }

  public static void injectGetActiveStoreUseCase(VPSReplayDataRecorder instance, GetActiveStoreUseCase getActiveStoreUseCase) {
    instance.getActiveStoreUseCase = getActiveStoreUseCase;
  }

  public static void injectStoreRepository(VPSReplayDataRecorder instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectFileManager(VPSReplayDataRecorder instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectSaveRecordedReplayDataUseCase(VPSReplayDataRecorder instance, SaveRecordedReplayDataUseCase saveRecordedReplayDataUseCase) {
    instance.saveRecordedReplayDataUseCase = saveRecordedReplayDataUseCase;
  }

  public static void injectSaveRecordedReplayTagsUseCase(VPSReplayDataRecorder instance, SaveRecordedReplayTagsUseCase saveRecordedReplayTagsUseCase) {
    instance.saveRecordedReplayTagsUseCase = saveRecordedReplayTagsUseCase;
  }

  /**
   * Last of the ten setters. The crash use case is the only dependency here with no counterpart in
   * the other two recorder injectors.
   */
  public static void injectSaveRecordedReplayCrashUseCase(VPSReplayDataRecorder instance, SaveRecordedReplayCrashUseCase saveRecordedReplayCrashUseCase) {
    instance.saveRecordedReplayCrashUseCase = saveRecordedReplayCrashUseCase;
  }
}
