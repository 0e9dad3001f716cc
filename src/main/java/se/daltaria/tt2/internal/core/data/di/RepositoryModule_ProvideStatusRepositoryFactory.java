/*
 * Returns the StatusRepository made by the module's provideStatusRepository, which takes no
 * arguments, and turns a null result into NullPointerException.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;

public final class RepositoryModule_ProvideStatusRepositoryFactory implements Factory<StatusRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideStatusRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public StatusRepository get() {
    // Nothing is stored between calls, so every get() goes back to the module.
    return provideStatusRepository(module);
  }

  public static RepositoryModule_ProvideStatusRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideStatusRepositoryFactory(module);
  }

  public static StatusRepository provideStatusRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStatusRepository());
  }
}
