/*
 * Builds a PositionRepository from an ApiService. get pulls the service from its provider and
 * hands it to newInstance, which calls the constructor directly, so each get creates a new
 * repository.
 */
package se.daltaria.tt2.internal.core.data.repository.position;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class PositionRepository_Factory implements Factory<PositionRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public PositionRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PositionRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static PositionRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new PositionRepository_Factory(apiServiceProvider);
  }

  public static PositionRepository newInstance(ApiService apiService) {
    return new PositionRepository(apiService);
  }
}
