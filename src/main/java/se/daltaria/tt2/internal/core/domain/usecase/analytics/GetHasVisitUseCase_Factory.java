/*
 * Builds a GetHasVisitUseCase from an AnalyticsRepository pulled from its provider. Each get()
 * calls newInstance, which constructs a fresh use case around that repository.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class GetHasVisitUseCase_Factory implements Factory<GetHasVisitUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public GetHasVisitUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public GetHasVisitUseCase get() {
    // newInstance is static, so code that holds a repository can build the use case without this
    // factory.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static GetHasVisitUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new GetHasVisitUseCase_Factory(analyticsRepositoryProvider);
  }

  public static GetHasVisitUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new GetHasVisitUseCase(analyticsRepository);
  }
}
