/*
 * Builds a GetUploadWorkerUseCase from five dependencies: an Android Context, the ApiService
 * client, a StoreRepository, and the JwtTokenManager and ApiKeyManager from the authentication
 * package. Each get() resolves every provider once and passes the values to newInstance in
 * constructor order. The factory keeps no state besides the five providers, which are fixed at
 * construction.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class GetUploadWorkerUseCase_Factory implements Factory<GetUploadWorkerUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The field and parameter are named storesRepository, although the type is StoreRepository. Keep
   * this spelling when matching the use case's constructor parameter.
   */
  private final Provider<StoreRepository> storesRepositoryProvider;

  private final Provider<JwtTokenManager> jwtTokenManagerProvider;

  private final Provider<ApiKeyManager> apiKeyManagerProvider;

  public GetUploadWorkerUseCase_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<StoreRepository> storesRepositoryProvider,
      Provider<JwtTokenManager> jwtTokenManagerProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storesRepositoryProvider = storesRepositoryProvider;
    this.jwtTokenManagerProvider = jwtTokenManagerProvider;
    this.apiKeyManagerProvider = apiKeyManagerProvider;
  }

  @Override
  public GetUploadWorkerUseCase get() {
    // All five providers are resolved on every call, including the Context. A provider that fails
    // here stops the use case from being built, and no partial object is returned.
    return newInstance(contextProvider.get(), apiServiceProvider.get(), storesRepositoryProvider.get(), jwtTokenManagerProvider.get(), apiKeyManagerProvider.get());
  }

  public static GetUploadWorkerUseCase_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<StoreRepository> storesRepositoryProvider,
      Provider<JwtTokenManager> jwtTokenManagerProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider) {
    return new GetUploadWorkerUseCase_Factory(contextProvider, apiServiceProvider, storesRepositoryProvider, jwtTokenManagerProvider, apiKeyManagerProvider);
  }

  /**
   * The arguments follow the constructor's parameter order exactly. Adding a dependency to
   * GetUploadWorkerUseCase means adding a provider field, a constructor parameter, a create()
   * parameter and an argument here, all at the same position.
   */
  public static GetUploadWorkerUseCase newInstance(Context context, ApiService apiService, StoreRepository storesRepository, JwtTokenManager jwtTokenManager, ApiKeyManager apiKeyManager) {
    return new GetUploadWorkerUseCase(context, apiService, storesRepository, jwtTokenManager, apiKeyManager);
  }
}
