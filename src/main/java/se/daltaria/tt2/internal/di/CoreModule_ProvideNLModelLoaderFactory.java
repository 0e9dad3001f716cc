/*
 * Supplies the MCModelLoader returned by CoreModule.provideNLModelLoader. get() forwards to the
 * static method with the module fixed at construction, and it asks the module anew on every call.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader;

public final class CoreModule_ProvideNLModelLoaderFactory implements Factory<MCModelLoader> {
  private final CoreModule module;

  public CoreModule_ProvideNLModelLoaderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public MCModelLoader get() {
    return provideNLModelLoader(module);
  }

  public static CoreModule_ProvideNLModelLoaderFactory create(CoreModule module) {
    return new CoreModule_ProvideNLModelLoaderFactory(module);
  }

  public static MCModelLoader provideNLModelLoader(CoreModule instance) {
    // Rejects a null from the module with a NullPointerException instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideNLModelLoader());
  }
}
