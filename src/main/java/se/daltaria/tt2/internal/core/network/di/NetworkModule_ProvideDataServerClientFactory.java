/*
 * Builds the data server OkHttpClient through NetworkModule.provideDataServerClient, with the same
 * four inputs as the central server client factory. Those inputs are the connection settings, the
 * token interceptor, the API key interceptor and the AuthAuthenticator. Each get resolves the four
 * providers in that order and calls the module method, whose result must not be null. Only the
 * module method tells the two clients apart, since their wiring here is identical.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import se.daltaria.tt2.internal.core.network.authentication.authenticators.AuthAuthenticator;
import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor;
import se.daltaria.tt2.internal.core.network.authentication.interceptors.AuthTokenInterceptor;
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;

public final class NetworkModule_ProvideDataServerClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Read at each get, so the module receives whatever settings object this provider yields at that
   * time.
   */
  private final Provider<TT2ConnectionSettings> connectionProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  private final Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider;

  /**
   * Resolving the authenticator also needs a JwtTokenManager and a RefreshTokenService, as
   * AuthAuthenticator_Factory shows.
   */
  private final Provider<AuthAuthenticator> authAuthenticatorProvider;

  public NetworkModule_ProvideDataServerClientFactory(NetworkModule module,
      Provider<TT2ConnectionSettings> connectionProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider,
      Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider,
      Provider<AuthAuthenticator> authAuthenticatorProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
    this.apiKeyInterceptorProvider = apiKeyInterceptorProvider;
    this.authAuthenticatorProvider = authAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // If any provider throws, no client is built and the exception leaves get unchanged.
    return provideDataServerClient(module, connectionProvider.get(), authTokenInterceptorProvider.get(), apiKeyInterceptorProvider.get(), authAuthenticatorProvider.get());
  }

  public static NetworkModule_ProvideDataServerClientFactory create(NetworkModule module,
      Provider<TT2ConnectionSettings> connectionProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider,
      Provider<APIKeyAuthInterceptor> apiKeyInterceptorProvider,
      Provider<AuthAuthenticator> authAuthenticatorProvider) {
    return new NetworkModule_ProvideDataServerClientFactory(module, connectionProvider, authTokenInterceptorProvider, apiKeyInterceptorProvider, authAuthenticatorProvider);
  }

  public static OkHttpClient provideDataServerClient(NetworkModule instance, TT2ConnectionSettings connection, AuthTokenInterceptor authTokenInterceptor, APIKeyAuthInterceptor apiKeyInterceptor, AuthAuthenticator authAuthenticator) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDataServerClient(connection, authTokenInterceptor, apiKeyInterceptor, authAuthenticator));
  }
}
