/*
 * Supplies a ShelfRepository built from an ApiService. get() reads the service from its provider
 * and calls the module's provideShelvesRepository through the static helper, which throws if the
 * module returns null.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class RepositoryModule_ProvideShelvesRepositoryFactory implements Factory<ShelfRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideShelvesRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShelfRepository get() {
    // Each get() fetches the ApiService again and builds through the module again; this factory
    // caches nothing.
    return provideShelvesRepository(module, apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideShelvesRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideShelvesRepositoryFactory(module, apiServiceProvider);
  }

  public static ShelfRepository provideShelvesRepository(RepositoryModule instance, ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(instance.provideShelvesRepository(apiService));
  }
}
