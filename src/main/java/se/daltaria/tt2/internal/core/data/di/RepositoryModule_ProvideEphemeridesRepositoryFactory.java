/*
 * Produces an EphemeridesRepository from an ApiService and an EphemeridesDao. get() resolves both
 * providers on every call and hands the values, with the module held since construction, to the
 * static provideEphemeridesRepository. That method delegates to the module and rejects a null
 * result with NullPointerException.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepository;
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class RepositoryModule_ProvideEphemeridesRepositoryFactory implements Factory<EphemeridesRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<EphemeridesDao> ephemeridesDaoProvider;

  public RepositoryModule_ProvideEphemeridesRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<EphemeridesDao> ephemeridesDaoProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.ephemeridesDaoProvider = ephemeridesDaoProvider;
  }

  @Override
  public EphemeridesRepository get() {
    // Both providers are resolved before the module runs, ApiService first; no value is kept
    // between calls, so each get() can yield a new repository.
    return provideEphemeridesRepository(module, apiServiceProvider.get(), ephemeridesDaoProvider.get());
  }

  public static RepositoryModule_ProvideEphemeridesRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<EphemeridesDao> ephemeridesDaoProvider) {
    return new RepositoryModule_ProvideEphemeridesRepositoryFactory(module, apiServiceProvider, ephemeridesDaoProvider);
  }

  /**
   * Because this method is static, the module method can be run with chosen arguments and no
   * factory object; the null check applies either way.
   */
  public static EphemeridesRepository provideEphemeridesRepository(RepositoryModule instance, ApiService apiService, EphemeridesDao ephemeridesDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideEphemeridesRepository(apiService, ephemeridesDao));
  }
}
