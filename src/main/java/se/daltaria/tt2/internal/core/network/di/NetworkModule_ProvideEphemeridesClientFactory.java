/*
 * Builds an OkHttpClient by passing an APIKeyAuthInterceptor to
 * NetworkModule.provideEphemeridesClient. Each get() call fetches the interceptor from its
 * Provider and asks the module for a client. The result then goes through Dagger's non-null check
 * before it is returned.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor;

public final class NetworkModule_ProvideEphemeridesClientFactory implements Factory<OkHttpClient> {
  /**
   * The module whose provideEphemeridesClient does the actual building; this class only supplies
   * that method's argument.
   */
  private final NetworkModule module;

  private final Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider;

  public NetworkModule_ProvideEphemeridesClientFactory(NetworkModule module,
      Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider) {
    this.module = module;
    this.apiKeyInterceptorProvider = apiKeyInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideEphemeridesClient(module, apiKeyInterceptorProvider.get());
  }

  public static NetworkModule_ProvideEphemeridesClientFactory create(NetworkModule module,
      Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider) {
    return new NetworkModule_ProvideEphemeridesClientFactory(module, apiKeyInterceptorProvider);
  }

  public static OkHttpClient provideEphemeridesClient(NetworkModule instance, APIKeyAuthInterceptor apiKeyInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands out a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideEphemeridesClient(apiKeyInterceptor));
  }
}
