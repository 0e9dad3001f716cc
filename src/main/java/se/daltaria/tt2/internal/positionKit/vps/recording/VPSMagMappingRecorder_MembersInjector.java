/*
 * Fills eight dependency fields of an existing VPSMagMappingRecorder: the recording, analytics and
 * store repositories, the executors, the connection settings, the active-store use case, a file
 * manager and the use case that saves mag mapping data. create only stores the Dagger providers,
 * and injectMembers later resolves each one once and writes it through the matching static inject
 * method. The first seven dependencies, in this same order, are also injected into
 * VPSReplayDataRecorder, whose injector differs only in its replay save use cases.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.common.utils.FileManager;
import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2.internal.core.domain.usecase.magmapping.SaveMagMappingDataUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;
import se.daltaria.tt2_domain.AppExecutors;

public final class VPSMagMappingRecorder_MembersInjector implements MembersInjector<VPSMagMappingRecorder> {
  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The provider's type is TT2ConnectionSettings, while the field and setter use the name
   * serverConnection. The wiring depends only on the type.
   */
  private final Provider<TT2ConnectionSettings> serverConnectionProvider;

  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<SaveMagMappingDataUseCase> saveMagMappingDataUseCaseProvider;

  /**
   * Stores the providers without checking them. A null provider surfaces as a NullPointerException
   * only when injectMembers calls get on it.
   */
  public VPSMagMappingRecorder_MembersInjector(Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<TT2ConnectionSettings> serverConnectionProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<SaveMagMappingDataUseCase> saveMagMappingDataUseCaseProvider) {
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.serverConnectionProvider = serverConnectionProvider;
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.saveMagMappingDataUseCaseProvider = saveMagMappingDataUseCaseProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same positions.
   * Every provider has a distinct type, so passing two of them in swapped places does not compile.
   */
  public static MembersInjector<VPSMagMappingRecorder> create(Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<TT2ConnectionSettings> serverConnectionProvider,
      Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<SaveMagMappingDataUseCase> saveMagMappingDataUseCaseProvider) {
    return new VPSMagMappingRecorder_MembersInjector(recordingRepositoryProvider, analyticsRepositoryProvider, appExecutorsProvider, serverConnectionProvider, getActiveStoreUseCaseProvider, storeRepositoryProvider, fileManagerProvider, saveMagMappingDataUseCaseProvider);
  }

  /**
   * Runs the eight writes in a fixed order. A provider that throws leaves the earlier fields set
   * and the later ones untouched, so a recorder can end up partly filled.
   */
  @Override
  public void injectMembers(VPSMagMappingRecorder instance) {
    injectRecordingRepository(instance, recordingRepositoryProvider.get());
    injectAnalyticsRepository(instance, analyticsRepositoryProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectServerConnection(instance, serverConnectionProvider.get());
    injectGetActiveStoreUseCase(instance, getActiveStoreUseCaseProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
    injectSaveMagMappingDataUseCase(instance, saveMagMappingDataUseCaseProvider.get());
  }

  public static void injectRecordingRepository(VPSMagMappingRecorder instance, RecordingRepository recordingRepository) {
    instance.recordingRepository = recordingRepository;
  }

  public static void injectAnalyticsRepository(VPSMagMappingRecorder instance, AnalyticsRepository analyticsRepository) {
    instance.analyticsRepository = analyticsRepository;
  }

  public static void injectAppExecutors(VPSMagMappingRecorder instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Each setter assigns the field directly, so the recorder's field must be reachable from this
   * package. Passing null stores null, and a second call overwrites the first.
   */
  public static void injectServerConnection(VPSMagMappingRecorder instance, TT2ConnectionSettings serverConnection) {
    instance.serverConnection = serverConnection;
  }

  public static void injectGetActiveStoreUseCase(VPSMagMappingRecorder instance, GetActiveStoreUseCase getActiveStoreUseCase) {
    instance.getActiveStoreUseCase = getActiveStoreUseCase;
  }

  public static void injectStoreRepository(VPSMagMappingRecorder instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectFileManager(VPSMagMappingRecorder instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  /**
   * Last setter. Adding a dependency means a new field, a new constructor and create parameter, a
   * line in injectMembers and a new setter, all at the same position.
   */
  public static void injectSaveMagMappingDataUseCase(VPSMagMappingRecorder instance, SaveMagMappingDataUseCase saveMagMappingDataUseCase) {
    instance.saveMagMappingDataUseCase = saveMagMappingDataUseCase;
  }
}
