/*
 * Builds APIKeyAuthInterceptor around an ApiKeyManager taken from the provider at each get. The
 * interceptor is an input of the central and data server OkHttpClient factories below, which
 * request it when they build their clients.
 */
package se.daltaria.tt2.internal.core.network.authentication.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;

public final class APIKeyAuthInterceptor_Factory implements Factory<APIKeyAuthInterceptor> {
  private final Provider<ApiKeyManager> apiKeyManagerProvider;

  public APIKeyAuthInterceptor_Factory(Provider<ApiKeyManager> apiKeyManagerProvider) {
    this.apiKeyManagerProvider = apiKeyManagerProvider;
  }

  @Override
  public APIKeyAuthInterceptor get() {
    return newInstance(apiKeyManagerProvider.get());
  }

  public static APIKeyAuthInterceptor_Factory create(Provider<ApiKeyManager> apiKeyManagerProvider) {
    return new APIKeyAuthInterceptor_Factory(apiKeyManagerProvider);
  }

  /**
   * Bypasses the provider for callers that already have a manager.
   */
  public static APIKeyAuthInterceptor newInstance(ApiKeyManager apiKeyManager) {
    return new APIKeyAuthInterceptor(apiKeyManager);
  }
}
