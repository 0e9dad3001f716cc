/*
 * Builds an AnalyticsRepository for Dagger by calling the module's provideAnalyticsRepository,
 * which takes no arguments, on each get(). Preconditions.checkNotNullFromProvides turns a null
 * result into an exception.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class RepositoryModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideAnalyticsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsRepository get() {
    // Nothing is cached here, so every get() asks the module again; whether callers share one
    // instance is decided outside this class.
    return provideAnalyticsRepository(module);
  }

  public static RepositoryModule_ProvideAnalyticsRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideAnalyticsRepositoryFactory(module);
  }

  public static AnalyticsRepository provideAnalyticsRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRepository());
  }
}
