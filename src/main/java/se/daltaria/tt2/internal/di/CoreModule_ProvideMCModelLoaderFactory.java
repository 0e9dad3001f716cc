/*
 * Supplies the NLModelLoader returned by CoreModule.provideMCModelLoader, either through get() on
 * a factory bound to one module or through the static method that takes the module directly.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader;

public final class CoreModule_ProvideMCModelLoaderFactory implements Factory<NLModelLoader> {
  private final CoreModule module;

  public CoreModule_ProvideMCModelLoaderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NLModelLoader get() {
    return provideMCModelLoader(module);
  }

  public static CoreModule_ProvideMCModelLoaderFactory create(CoreModule module) {
    return new CoreModule_ProvideMCModelLoaderFactory(module);
  }

  public static NLModelLoader provideMCModelLoader(CoreModule instance) {
    // Throws NullPointerException if the module returns null, so no caller ever gets a null
    // loader.
    return Preconditions.checkNotNullFromProvides(instance.provideMCModelLoader());
  }
}
