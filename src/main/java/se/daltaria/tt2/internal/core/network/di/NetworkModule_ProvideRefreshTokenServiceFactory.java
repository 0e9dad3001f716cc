/*
 * Produces a RefreshTokenService from an OkHttpClient, the TT2ConnectionSettings and a
 * JwtTokenManager, each drawn from its own Provider. get() resolves the three and passes them to
 * NetworkModule.provideRefreshTokenService. The static create() mirrors the constructor. The
 * static provideRefreshTokenService() calls the module directly with instances the caller already
 * holds.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;
import se.daltaria.tt2.internal.core.network.clients.RefreshTokenService;
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;

public final class NetworkModule_ProvideRefreshTokenServiceFactory implements Factory<RefreshTokenService> {
  private final NetworkModule module;

  /**
   * Feeds the module's authClient parameter. This factory takes whichever OkHttpClient provider it
   * is given, so the choice of client is made where create() or the constructor is called.
   */
  private final Provider<OkHttpClient> authClientProvider;

  private final Provider<TT2ConnectionSettings> connectionProvider;

  private final Provider<JwtTokenManager> jwtTokenManagerProvider;

  public NetworkModule_ProvideRefreshTokenServiceFactory(NetworkModule module,
      Provider<OkHttpClient> authClientProvider,
      Provider<TT2ConnectionSettings> connectionProvider,
      Provider<JwtTokenManager> jwtTokenManagerProvider) {
    this.module = module;
    this.authClientProvider = authClientProvider;
    this.connectionProvider = connectionProvider;
    this.jwtTokenManagerProvider = jwtTokenManagerProvider;
  }

  @Override
  public RefreshTokenService get() {
    // Java evaluates arguments left to right, so the client, then the settings, then the token
    // manager are resolved. If any of them throws, the later ones are skipped and the module is
    // not called.
    return provideRefreshTokenService(module, authClientProvider.get(), connectionProvider.get(), jwtTokenManagerProvider.get());
  }

  public static NetworkModule_ProvideRefreshTokenServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> authClientProvider,
      Provider<TT2ConnectionSettings> connectionProvider,
      Provider<JwtTokenManager> jwtTokenManagerProvider) {
    return new NetworkModule_ProvideRefreshTokenServiceFactory(module, authClientProvider, connectionProvider, jwtTokenManagerProvider);
  }

  public static RefreshTokenService provideRefreshTokenService(NetworkModule instance, OkHttpClient authClient, TT2ConnectionSettings connection, JwtTokenManager jwtTokenManager) {
    // Rejects a null service from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenService(authClient, connection, jwtTokenManager));
  }
}
