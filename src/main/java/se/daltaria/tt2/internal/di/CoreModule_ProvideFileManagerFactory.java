/*
 * Supplies a FileManager from a CoreModule, either through get() on a factory bound to one module
 * or through the static provideFileManager given any module.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.common.utils.FileManager;

public final class CoreModule_ProvideFileManagerFactory implements Factory<FileManager> {
  private final CoreModule module;

  public CoreModule_ProvideFileManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public FileManager get() {
    return provideFileManager(module);
  }

  public static CoreModule_ProvideFileManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideFileManagerFactory(module);
  }

  public static FileManager provideFileManager(CoreModule instance) {
    // A null from the module raises a NullPointerException here, so callers never receive a null
    // FileManager.
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager());
  }
}
