/*
 * Produces a ClientRepository from an ApiService and a ClientDao. get() takes one value from each
 * provider and passes them, with the stored module, to the static provideClientRepository. That
 * method calls the module method and throws NullPointerException if it returns null.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;
import se.daltaria.tt2.internal.core.database.dao.ClientDao;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class RepositoryModule_ProvideClientRepositoryFactory implements Factory<ClientRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ClientDao> clientDaoProvider;

  public RepositoryModule_ProvideClientRepositoryFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<ClientDao> clientDaoProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.clientDaoProvider = clientDaoProvider;
  }

  @Override
  public ClientRepository get() {
    // Java evaluates the arguments left to right, so the ApiService provider is asked before the
    // ClientDao provider; if either throws, the module method is never called.
    return provideClientRepository(module, apiServiceProvider.get(), clientDaoProvider.get());
  }

  public static RepositoryModule_ProvideClientRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<ClientDao> clientDaoProvider) {
    // Equivalent to the constructor, offered as a static entry point that returns the concrete
    // factory type.
    return new RepositoryModule_ProvideClientRepositoryFactory(module, apiServiceProvider, clientDaoProvider);
  }

  public static ClientRepository provideClientRepository(RepositoryModule instance, ApiService apiService, ClientDao clientDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientRepository(apiService, clientDao));
  }
}
