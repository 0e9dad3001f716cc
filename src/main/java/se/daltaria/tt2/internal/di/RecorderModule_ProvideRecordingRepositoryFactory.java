/*
 * Supplies the RecordingRepository from RecorderModule.provideRecordingRepository. The recorder
 * component wraps it in DoubleCheck, so TT2RecorderInternal, RecordingImpl and the upload
 * controller share one repository.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository;

public final class RecorderModule_ProvideRecordingRepositoryFactory implements Factory<RecordingRepository> {
  private final RecorderModule module;

  public RecorderModule_ProvideRecordingRepositoryFactory(RecorderModule module) {
    this.module = module;
  }

  @Override
  public RecordingRepository get() {
    return provideRecordingRepository(module);
  }

  public static RecorderModule_ProvideRecordingRepositoryFactory create(RecorderModule module) {
    return new RecorderModule_ProvideRecordingRepositoryFactory(module);
  }

  public static RecordingRepository provideRecordingRepository(RecorderModule instance) {
    // A null repository from the module raises a NullPointerException here instead of reaching the
    // injected classes.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordingRepository());
  }
}
