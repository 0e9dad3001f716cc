/*
 * Supplies a FileDownloader by asking the module's provideFileDownloader on every get, holding
 * nothing between calls.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.common.utils.FileDownloader;

@SuppressWarnings("unchecked")
public final class CoreModule_ProvideFileDownloaderFactory implements Factory<FileDownloader> {
  private final CoreModule module;

  public CoreModule_ProvideFileDownloaderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public FileDownloader get() {
    return provideFileDownloader(module);
  }

  public static CoreModule_ProvideFileDownloaderFactory create(CoreModule module) {
    return new CoreModule_ProvideFileDownloaderFactory(module);
  }

  public static FileDownloader provideFileDownloader(CoreModule instance) {
    // Throws a NullPointerException if the module returns null, so callers never receive a null
    // downloader.
    return Preconditions.checkNotNullFromProvides(instance.provideFileDownloader());
  }
}
