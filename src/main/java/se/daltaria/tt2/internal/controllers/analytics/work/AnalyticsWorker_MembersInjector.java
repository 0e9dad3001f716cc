/*
 * Gives an AnalyticsWorker that already exists its JwtTokenManager and ApiKeyManager.
 * injectMembers takes one value from each stored provider and passes it to a static setter that
 * writes the matching field.
 */
package se.daltaria.tt2.internal.controllers.analytics.work;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager;

public final class AnalyticsWorker_MembersInjector implements MembersInjector<AnalyticsWorker> {
  private final Provider<JwtTokenManager> jwtTokenManagerProvider;

  private final Provider<ApiKeyManager> apiKeyManagerProvider;

  public AnalyticsWorker_MembersInjector(Provider<JwtTokenManager> jwtTokenManagerProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider) {
    this.jwtTokenManagerProvider = jwtTokenManagerProvider;
    this.apiKeyManagerProvider = apiKeyManagerProvider;
  }

  public static MembersInjector<AnalyticsWorker> create(Provider<JwtTokenManager> jwtTokenManagerProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider) {
    return new AnalyticsWorker_MembersInjector(jwtTokenManagerProvider, apiKeyManagerProvider);
  }

  @Override
  public void injectMembers(AnalyticsWorker instance) {
    // The token manager is fetched and assigned before the API key manager, so if the second
    // provider throws, the worker is left with only the token manager set.
    injectJwtTokenManager(instance, jwtTokenManagerProvider.get());
    injectApiKeyManager(instance, apiKeyManagerProvider.get());
  }

  /**
   * Writes the field directly with no checks and can be called alone to set just this dependency.
   */
  public static void injectJwtTokenManager(AnalyticsWorker instance, JwtTokenManager jwtTokenManager) {
    instance.jwtTokenManager = jwtTokenManager;
  }

  public static void injectApiKeyManager(AnalyticsWorker instance, ApiKeyManager apiKeyManager) {
    instance.apiKeyManager = apiKeyManager;
  }
}
