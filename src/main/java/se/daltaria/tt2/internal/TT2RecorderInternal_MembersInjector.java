/*
 * Fills the dependency fields of a TT2RecorderInternal object that already exists, under Dagger's
 * MembersInjector contract. The constructor and create only keep the five providers. Each
 * injectMembers call then takes one value from every provider and passes it to a static setter
 * that assigns the matching field. The setters can also be called alone to set one field without
 * touching the others.
 */
package se.daltaria.tt2.internal;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.recording.RecordingImpl;
import se.daltaria.tt2.internal.controllers.recording.RecordingUploadController;
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class TT2RecorderInternal_MembersInjector implements MembersInjector<TT2RecorderInternal> {
  private final Provider<RecordingImpl> recordingProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<RecordingUploadController> recordingUploadControllerProvider;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector resolves no
   * dependencies.
   */
  public TT2RecorderInternal_MembersInjector(Provider<RecordingImpl> recordingProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<RecordingUploadController> recordingUploadControllerProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    this.recordingProvider = recordingProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.recordingUploadControllerProvider = recordingUploadControllerProvider;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface and does nothing but call the
   * constructor; no provider is queried until injectMembers runs.
   */
  public static MembersInjector<TT2RecorderInternal> create(Provider<RecordingImpl> recordingProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<RecordingUploadController> recordingUploadControllerProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    return new TT2RecorderInternal_MembersInjector(recordingProvider, appExecutorsProvider, recordingUploadControllerProvider, recordingRepositoryProvider, positionKitRepositoryProvider);
  }

  @Override
  public void injectMembers(TT2RecorderInternal instance) {
    // Providers are asked in this order: recording, executors, upload controller, recording
    // repository, position kit repository. If one get() throws, the fields before it are already
    // assigned and the rest keep their earlier values.
    injectRecording(instance, recordingProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectRecordingUploadController(instance, recordingUploadControllerProvider.get());
    injectRecordingRepository(instance, recordingRepositoryProvider.get());
    injectPositionKitRepository(instance, positionKitRepositoryProvider.get());
  }

  /**
   * A plain field write with no null check, so a null argument is stored as is; it compiles only
   * because the recording field of TT2RecorderInternal is reachable from this package.
   */
  public static void injectRecording(TT2RecorderInternal instance, RecordingImpl recording) {
    instance.recording = recording;
  }

  public static void injectAppExecutors(TT2RecorderInternal instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectRecordingUploadController(TT2RecorderInternal instance, RecordingUploadController recordingUploadController) {
    instance.recordingUploadController = recordingUploadController;
  }

  public static void injectRecordingRepository(TT2RecorderInternal instance, RecordingRepository recordingRepository) {
    instance.recordingRepository = recordingRepository;
  }

  public static void injectPositionKitRepository(TT2RecorderInternal instance, PositionKitRepository positionKitRepository) {
    instance.positionKitRepository = positionKitRepository;
  }
}
