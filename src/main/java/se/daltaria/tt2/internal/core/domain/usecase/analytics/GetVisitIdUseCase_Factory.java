/*
 * Builds a GetVisitIdUseCase around an AnalyticsRepository from its provider. Each get() resolves
 * the repository and constructs a new use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class GetVisitIdUseCase_Factory implements Factory<GetVisitIdUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public GetVisitIdUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public GetVisitIdUseCase get() {
    // Whether callers share one use case depends on scoping outside this factory, because a new
    // object is made each time here.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static GetVisitIdUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new GetVisitIdUseCase_Factory(analyticsRepositoryProvider);
  }

  public static GetVisitIdUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new GetVisitIdUseCase(analyticsRepository);
  }
}
