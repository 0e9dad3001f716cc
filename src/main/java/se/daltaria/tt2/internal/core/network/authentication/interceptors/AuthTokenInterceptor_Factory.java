/*
 * Creates AuthTokenInterceptor with a JwtTokenManager, the same manager type that
 * AuthAuthenticator takes. Each get resolves the provider and builds a new interceptor. The
 * central and data server client factories ask for this type.
 */
package se.daltaria.tt2.internal.core.network.authentication.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;

public final class AuthTokenInterceptor_Factory implements Factory<AuthTokenInterceptor> {
  private final Provider<JwtTokenManager> tokenManagerProvider;

  public AuthTokenInterceptor_Factory(Provider<JwtTokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public AuthTokenInterceptor get() {
    // Returns a new interceptor on each call.
    return newInstance(tokenManagerProvider.get());
  }

  public static AuthTokenInterceptor_Factory create(Provider<JwtTokenManager> tokenManagerProvider) {
    return new AuthTokenInterceptor_Factory(tokenManagerProvider);
  }

  public static AuthTokenInterceptor newInstance(JwtTokenManager tokenManager) {
    return new AuthTokenInterceptor(tokenManager);
  }
}
