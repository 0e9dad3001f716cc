/*
 * Creates AuthAuthenticator from a JwtTokenManager and a RefreshTokenService. The component builds
 * this factory once with create. Each get resolves both providers, token manager first, and passes
 * them to newInstance. AuthAuthenticator is an input of the central and data server client
 * factories below, which request it when they build their clients.
 */
package se.daltaria.tt2.internal.core.network.authentication.authenticators;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;
import se.daltaria.tt2.internal.core.network.clients.RefreshTokenService;

public final class AuthAuthenticator_Factory implements Factory<AuthAuthenticator> {
  private final Provider<JwtTokenManager> tokenManagerProvider;

  private final Provider<RefreshTokenService> refreshTokenServiceProvider;

  public AuthAuthenticator_Factory(Provider<JwtTokenManager> tokenManagerProvider,
      Provider<RefreshTokenService> refreshTokenServiceProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.refreshTokenServiceProvider = refreshTokenServiceProvider;
  }

  @Override
  public AuthAuthenticator get() {
    return newInstance(tokenManagerProvider.get(), refreshTokenServiceProvider.get());
  }

  public static AuthAuthenticator_Factory create(Provider<JwtTokenManager> tokenManagerProvider,
      Provider<RefreshTokenService> refreshTokenServiceProvider) {
    return new AuthAuthenticator_Factory(tokenManagerProvider, refreshTokenServiceProvider);
  }

  /**
   * The argument order follows the AuthAuthenticator constructor.
   */
  public static AuthAuthenticator newInstance(JwtTokenManager tokenManager, RefreshTokenService refreshTokenService) {
    return new AuthAuthenticator(tokenManager, refreshTokenService);
  }
}
