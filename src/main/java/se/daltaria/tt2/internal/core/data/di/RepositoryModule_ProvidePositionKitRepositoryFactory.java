/*
 * Supplies a PositionKitRepository by calling the module's providePositionKitRepository, which
 * takes no arguments, on each get() and rejecting a null result with NullPointerException.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class RepositoryModule_ProvidePositionKitRepositoryFactory implements Factory<PositionKitRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvidePositionKitRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PositionKitRepository get() {
    // There is no dependency to resolve and no caching, so repeated calls simply ask the module
    // again.
    return providePositionKitRepository(module);
  }

  public static RepositoryModule_ProvidePositionKitRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvidePositionKitRepositoryFactory(module);
  }

  public static PositionKitRepository providePositionKitRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePositionKitRepository());
  }
}
