/*
 * Builds FetchStoresUseCase objects for Dagger from a StoreRepository provider and a
 * ClientRepository provider. Each get call resolves both and passes them to newInstance, which
 * constructs a new use case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;

public final class FetchStoresUseCase_Factory implements Factory<FetchStoresUseCase> {
  /**
   * Holds the StoreRepository provider; despite the generic field name, it is the store
   * dependency, and it is passed first to the use case constructor.
   */
  private final Provider<StoreRepository> repositoryProvider;

  private final Provider<ClientRepository> clientRepositoryProvider;

  public FetchStoresUseCase_Factory(Provider<StoreRepository> repositoryProvider,
      Provider<ClientRepository> clientRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clientRepositoryProvider = clientRepositoryProvider;
  }

  @Override
  public FetchStoresUseCase get() {
    // Left-to-right evaluation resolves the store repository before the client repository; if
    // either provider throws, no use case is created.
    return newInstance(repositoryProvider.get(), clientRepositoryProvider.get());
  }

  public static FetchStoresUseCase_Factory create(Provider<StoreRepository> repositoryProvider,
      Provider<ClientRepository> clientRepositoryProvider) {
    return new FetchStoresUseCase_Factory(repositoryProvider, clientRepositoryProvider);
  }

  public static FetchStoresUseCase newInstance(StoreRepository repository, ClientRepository clientRepository) {
    return new FetchStoresUseCase(repository, clientRepository);
  }
}
