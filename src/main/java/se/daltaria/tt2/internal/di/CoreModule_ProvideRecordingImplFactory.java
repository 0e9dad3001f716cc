/*
 * Supplies a RecordingImpl from CoreModule.provideRecordingImpl. The recorder component wraps
 * create(...) in SingleCheck, so it reuses the first result instead of reaching this get() each
 * time.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.controllers.recording.RecordingImpl;

public final class CoreModule_ProvideRecordingImplFactory implements Factory<RecordingImpl> {
  private final CoreModule module;

  public CoreModule_ProvideRecordingImplFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RecordingImpl get() {
    return provideRecordingImpl(module);
  }

  public static CoreModule_ProvideRecordingImplFactory create(CoreModule module) {
    return new CoreModule_ProvideRecordingImplFactory(module);
  }

  public static RecordingImpl provideRecordingImpl(CoreModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordingImpl());
  }
}
