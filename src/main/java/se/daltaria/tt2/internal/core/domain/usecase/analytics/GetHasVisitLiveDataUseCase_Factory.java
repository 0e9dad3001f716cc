/*
 * Builds a GetHasVisitLiveDataUseCase around an AnalyticsRepository taken from its provider. get()
 * resolves the repository and passes it to newInstance, which calls the constructor. The sibling
 * factories in this package follow the same single-provider pattern.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class GetHasVisitLiveDataUseCase_Factory implements Factory<GetHasVisitLiveDataUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public GetHasVisitLiveDataUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public GetHasVisitLiveDataUseCase get() {
    // The repository is looked up only when a use case is requested, not when the factory is
    // created.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static GetHasVisitLiveDataUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new GetHasVisitLiveDataUseCase_Factory(analyticsRepositoryProvider);
  }

  public static GetHasVisitLiveDataUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new GetHasVisitLiveDataUseCase(analyticsRepository);
  }
}
