/*
 * Builds a GetVisitIdLiveDataUseCase around an AnalyticsRepository pulled from its provider. get()
 * resolves the repository and delegates to the static newInstance, which calls the constructor.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class GetVisitIdLiveDataUseCase_Factory implements Factory<GetVisitIdLiveDataUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public GetVisitIdLiveDataUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public GetVisitIdLiveDataUseCase get() {
    // The repository is resolved on each request, so a rebound provider takes effect without
    // rebuilding this factory.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static GetVisitIdLiveDataUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new GetVisitIdLiveDataUseCase_Factory(analyticsRepositoryProvider);
  }

  public static GetVisitIdLiveDataUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new GetVisitIdLiveDataUseCase(analyticsRepository);
  }
}
