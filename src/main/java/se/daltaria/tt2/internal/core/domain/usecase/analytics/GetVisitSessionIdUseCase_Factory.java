/*
 * Builds a GetVisitSessionIdUseCase around an AnalyticsRepository from its provider. get()
 * resolves the repository and constructs the use case through the static newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;

public final class GetVisitSessionIdUseCase_Factory implements Factory<GetVisitSessionIdUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public GetVisitSessionIdUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public GetVisitSessionIdUseCase get() {
    // The provider is read only here, so creating the factory has no side effects on the
    // repository.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static GetVisitSessionIdUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new GetVisitSessionIdUseCase_Factory(analyticsRepositoryProvider);
  }

  public static GetVisitSessionIdUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new GetVisitSessionIdUseCase(analyticsRepository);
  }
}
