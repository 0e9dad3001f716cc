/*
 * Supplies GetReportPositionIntervalUseCase to Dagger, built around a single StoreRepository taken
 * from the provider passed in at construction.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;

public final class GetReportPositionIntervalUseCase_Factory implements Factory<GetReportPositionIntervalUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public GetReportPositionIntervalUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public GetReportPositionIntervalUseCase get() {
    // Nothing is cached here: every get asks the provider again and constructs a new use case
    // through newInstance.
    return newInstance(storeRepositoryProvider.get());
  }

  public static GetReportPositionIntervalUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider) {
    return new GetReportPositionIntervalUseCase_Factory(storeRepositoryProvider);
  }

  /**
   * Takes the repository directly, for callers that already hold one.
   */
  public static GetReportPositionIntervalUseCase newInstance(StoreRepository storeRepository) {
    return new GetReportPositionIntervalUseCase(storeRepository);
  }
}
