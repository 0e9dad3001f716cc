/*
 * Supplies a VelocityModelRepository to a Dagger graph by calling the module's
 * provideVelocityModelRepository with an ApiService and an MLCatalogDao taken from their
 * providers. create builds the factory from the module and the two providers. Each get asks both
 * providers again and passes their results to the static helper, which rejects a null return from
 * the module method.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository;
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class RepositoryModule_ProvideVelocityModelRepositoryFactory implements Factory<VelocityModelRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MLCatalogDao> mlCatalogDaoProvider;

  public RepositoryModule_ProvideVelocityModelRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<MLCatalogDao> mlCatalogDaoProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.mlCatalogDaoProvider = mlCatalogDaoProvider;
  }

  @Override
  public VelocityModelRepository get() {
    // Both providers are asked on every call, and this factory keeps no instance of its own
    // between calls.
    return provideVelocityModelRepository(module, apiServiceProvider.get(), mlCatalogDaoProvider.get());
  }

  public static RepositoryModule_ProvideVelocityModelRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<MLCatalogDao> mlCatalogDaoProvider) {
    return new RepositoryModule_ProvideVelocityModelRepositoryFactory(module, apiServiceProvider, mlCatalogDaoProvider);
  }

  public static VelocityModelRepository provideVelocityModelRepository(RepositoryModule instance, ApiService apiService, MLCatalogDao mlCatalogDao) {
    // checkNotNullFromProvides throws if the module method returns null, so a null repository
    // never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideVelocityModelRepository(apiService, mlCatalogDao));
  }
}
