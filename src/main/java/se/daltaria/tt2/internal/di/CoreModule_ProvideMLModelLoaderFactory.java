/*
 * Supplies the MLModelLoader from CoreModule.provideMLModelLoader. get() forwards to the static
 * method with the module held since construction, so each get() calls the module again.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader;

public final class CoreModule_ProvideMLModelLoaderFactory implements Factory<MLModelLoader> {
  private final CoreModule module;

  public CoreModule_ProvideMLModelLoaderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public MLModelLoader get() {
    return provideMLModelLoader(module);
  }

  public static CoreModule_ProvideMLModelLoaderFactory create(CoreModule module) {
    return new CoreModule_ProvideMLModelLoaderFactory(module);
  }

  public static MLModelLoader provideMLModelLoader(CoreModule instance) {
    // A null result from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideMLModelLoader());
  }
}
