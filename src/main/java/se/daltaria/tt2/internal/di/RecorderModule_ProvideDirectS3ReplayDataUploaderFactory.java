/*
 * Supplies a DirectS3ReplayDataUploader built by RecorderModule.provideDirectS3ReplayDataUploader
 * from a Context. In the recorder component it is wrapped in DoubleCheck, so the module method
 * runs once and the Context is read only then.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader;

public final class RecorderModule_ProvideDirectS3ReplayDataUploaderFactory implements Factory<DirectS3ReplayDataUploader> {
  private final RecorderModule module;

  private final Provider<Context> contextProvider;

  public RecorderModule_ProvideDirectS3ReplayDataUploaderFactory(RecorderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DirectS3ReplayDataUploader get() {
    // The context provider is read only here, so building the factory triggers no Context lookup.
    return provideDirectS3ReplayDataUploader(module, contextProvider.get());
  }

  public static RecorderModule_ProvideDirectS3ReplayDataUploaderFactory create(
      RecorderModule module, Provider<Context> contextProvider) {
    return new RecorderModule_ProvideDirectS3ReplayDataUploaderFactory(module, contextProvider);
  }

  public static DirectS3ReplayDataUploader provideDirectS3ReplayDataUploader(RecorderModule instance,
      Context context) {
    // Throws NullPointerException if the module returns no uploader.
    return Preconditions.checkNotNullFromProvides(instance.provideDirectS3ReplayDataUploader(context));
  }
}
