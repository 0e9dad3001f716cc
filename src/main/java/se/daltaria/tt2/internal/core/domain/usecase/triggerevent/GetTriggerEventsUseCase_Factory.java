/*
 * Builds GetTriggerEventsUseCase from two repositories, a StoreRepository and a FloorRepository.
 * Both providers are kept and resolved at each get. They are then passed in that order to
 * newInstance and on to the constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class GetTriggerEventsUseCase_Factory implements Factory<GetTriggerEventsUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  public GetTriggerEventsUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  @Override
  public GetTriggerEventsUseCase get() {
    // Java evaluates arguments left to right, so the store repository is obtained before the floor
    // repository.
    return newInstance(storeRepositoryProvider.get(), floorRepositoryProvider.get());
  }

  public static GetTriggerEventsUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider) {
    return new GetTriggerEventsUseCase_Factory(storeRepositoryProvider, floorRepositoryProvider);
  }

  /**
   * The parameter order must match the constructor. The two types differ, so swapping them would
   * not compile.
   */
  public static GetTriggerEventsUseCase newInstance(StoreRepository storeRepository, FloorRepository floorRepository) {
    return new GetTriggerEventsUseCase(storeRepository, floorRepository);
  }
}
