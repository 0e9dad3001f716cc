/*
 * Builds InitClientUseCase instances on request by resolving a ClientRepository from the stored
 * provider and handing it to the use case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;

public final class InitClientUseCase_Factory implements Factory<InitClientUseCase> {
  private final Provider<ClientRepository> clientRepositoryProvider;

  public InitClientUseCase_Factory(Provider<ClientRepository> clientRepositoryProvider) {
    this.clientRepositoryProvider = clientRepositoryProvider;
  }

  @Override
  public InitClientUseCase get() {
    return newInstance(clientRepositoryProvider.get());
  }

  public static InitClientUseCase_Factory create(Provider<ClientRepository> clientRepositoryProvider) {
    return new InitClientUseCase_Factory(clientRepositoryProvider);
  }

  /**
   * Takes the repository directly, so it needs no provider and resolves nothing. get is just this
   * call plus one provider lookup.
   */
  public static InitClientUseCase newInstance(ClientRepository clientRepository) {
    return new InitClientUseCase(clientRepository);
  }
}
