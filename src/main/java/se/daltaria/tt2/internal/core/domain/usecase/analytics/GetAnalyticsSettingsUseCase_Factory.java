/*
 * Builds a GetAnalyticsSettingsUseCase around the StoreRepository taken from its provider. Each
 * get() resolves the repository and constructs a new use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class GetAnalyticsSettingsUseCase_Factory implements Factory<GetAnalyticsSettingsUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public GetAnalyticsSettingsUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public GetAnalyticsSettingsUseCase get() {
    // A new use case object is created on every call. Sharing one instance depends on scoping
    // outside this factory.
    return newInstance(storeRepositoryProvider.get());
  }

  public static GetAnalyticsSettingsUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new GetAnalyticsSettingsUseCase_Factory(storeRepositoryProvider);
  }

  public static GetAnalyticsSettingsUseCase newInstance(StoreRepository storeRepository) {
    return new GetAnalyticsSettingsUseCase(storeRepository);
  }
}
