/*
 * Builds SessionManager objects for Dagger by resolving an ApiService, SharedPreferences and an
 * Android Context from three providers and calling the SessionManager constructor directly. No
 * module is involved and there is no null check, since a constructor cannot return null.
 */
package se.daltaria.tt2.internal.manager.session;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferences> spProvider;

  private final Provider<Context> contextProvider;

  public SessionManager_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> spProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.spProvider = spProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionManager get() {
    // This factory caches nothing, so each call constructs a new SessionManager from newly
    // requested dependencies.
    return newInstance(apiServiceProvider.get(), spProvider.get(), contextProvider.get());
  }

  public static SessionManager_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferences> spProvider,
      Provider<Context> contextProvider) {
    return new SessionManager_Factory(apiServiceProvider, spProvider, contextProvider);
  }

  /**
   * Takes dependencies that are already resolved, in the constructor's order, and passes them on
   * without checks.
   */
  public static SessionManager newInstance(ApiService apiService, SharedPreferences sp, Context context) {
    return new SessionManager(apiService, sp, context);
  }
}
