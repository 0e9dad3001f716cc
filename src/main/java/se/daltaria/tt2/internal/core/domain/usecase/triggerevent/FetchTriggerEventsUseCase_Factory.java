/*
 * Makes FetchTriggerEventsUseCase instances backed by a StoreRepository. get resolves the
 * repository through the provider given to create, then delegates to newInstance, so a new use
 * case results every time.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class FetchTriggerEventsUseCase_Factory implements Factory<FetchTriggerEventsUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public FetchTriggerEventsUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public FetchTriggerEventsUseCase get() {
    // If the provider throws, the exception passes straight out of get and no use case is built.
    return newInstance(storeRepositoryProvider.get());
  }

  public static FetchTriggerEventsUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new FetchTriggerEventsUseCase_Factory(storeRepositoryProvider);
  }

  public static FetchTriggerEventsUseCase newInstance(StoreRepository storeRepository) {
    return new FetchTriggerEventsUseCase(storeRepository);
  }
}
