/*
 * Supplies AppExecutors by calling the module's provideAppExecutors on every get, with no caching
 * in this factory.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2_domain.AppExecutors;

@SuppressWarnings("unchecked")
public final class CoreModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final CoreModule module;

  public CoreModule_ProvideAppExecutorsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }

  public static CoreModule_ProvideAppExecutorsFactory create(CoreModule module) {
    return new CoreModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(CoreModule instance) {
    // Rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
  }
}
