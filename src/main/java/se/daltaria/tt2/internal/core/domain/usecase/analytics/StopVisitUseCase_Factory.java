/*
 * Builds StopVisitUseCase objects for Dagger from three providers. create wraps the providers in a
 * factory, get pulls one value from each, and newInstance calls the use case constructor with
 * them. Nothing is cached here, so every get call yields a fresh use case.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;

/**
 * Holds only the providers. Whether each one returns a shared or a new object is decided by the
 * binding behind it, not by this class.
 */
public final class StopVisitUseCase_Factory implements Factory<StopVisitUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<AnalyticSessionDao> analyticSessionDaoProvider;

  public StopVisitUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.analyticSessionDaoProvider = analyticSessionDaoProvider;
  }

  @Override
  public StopVisitUseCase get() {
    // Java evaluates the arguments left to right, so the analytics repository is fetched first and
    // the session DAO last. A provider that throws stops the lookups after it.
    return newInstance(analyticsRepositoryProvider.get(), storeRepositoryProvider.get(), analyticSessionDaoProvider.get());
  }

  public static StopVisitUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider) {
    return new StopVisitUseCase_Factory(analyticsRepositoryProvider, storeRepositoryProvider, analyticSessionDaoProvider);
  }

  public static StopVisitUseCase newInstance(AnalyticsRepository analyticsRepository, StoreRepository storeRepository, AnalyticSessionDao analyticSessionDao) {
    return new StopVisitUseCase(analyticsRepository, storeRepository, analyticSessionDao);
  }
}
