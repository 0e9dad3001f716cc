/*
 * Builds an OkHttpClient through NetworkModule.provideMLModelServerClient, supplying an
 * APIKeyAuthInterceptor taken from a Provider. Nothing is cached here: each get() resolves the
 * interceptor again and asks the module for a new result.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor;

public final class NetworkModule_ProvideMLModelServerClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Queried once per get() call, before the module method runs.
   */
  private final Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider;

  public NetworkModule_ProvideMLModelServerClientFactory(NetworkModule module,
      Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider) {
    this.module = module;
    this.apiKeyInterceptorProvider = apiKeyInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // If the interceptor provider throws, the module method is never reached.
    return provideMLModelServerClient(module, apiKeyInterceptorProvider.get());
  }

  public static NetworkModule_ProvideMLModelServerClientFactory create(NetworkModule module,
      Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider) {
    return new NetworkModule_ProvideMLModelServerClientFactory(module, apiKeyInterceptorProvider);
  }

  public static OkHttpClient provideMLModelServerClient(NetworkModule instance, APIKeyAuthInterceptor apiKeyInterceptor) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMLModelServerClient(apiKeyInterceptor));
  }
}
