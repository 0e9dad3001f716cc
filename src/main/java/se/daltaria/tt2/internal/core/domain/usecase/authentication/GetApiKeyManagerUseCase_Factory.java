/*
 * Produces GetApiKeyManagerUseCase objects for Dagger by asking one ApiKeyManager provider for a
 * value and passing it to the use case constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.authentication;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;

public final class GetApiKeyManagerUseCase_Factory implements Factory<GetApiKeyManagerUseCase> {
  private final Provider<ApiKeyManager> apiKeyManagerProvider;

  public GetApiKeyManagerUseCase_Factory(Provider<ApiKeyManager> apiKeyManagerProvider) {
    this.apiKeyManagerProvider = apiKeyManagerProvider;
  }

  @Override
  public GetApiKeyManagerUseCase get() {
    return newInstance(apiKeyManagerProvider.get());
  }

  /**
   * Equivalent to the public constructor: the provider is stored as given and is not resolved
   * until get runs.
   */
  public static GetApiKeyManagerUseCase_Factory create(Provider<ApiKeyManager> apiKeyManagerProvider) {
    return new GetApiKeyManagerUseCase_Factory(apiKeyManagerProvider);
  }

  public static GetApiKeyManagerUseCase newInstance(ApiKeyManager apiKeyManager) {
    return new GetApiKeyManagerUseCase(apiKeyManager);
  }
}
