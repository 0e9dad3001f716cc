/*
 * Creates UpdateVisitTagsUseCase objects from an analytics repository, a store repository and an
 * analytic session DAO, each looked up through its own provider. Building the factory resolves
 * nothing; all three lookups happen in get, once per call, and the results go straight to
 * newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;

public final class UpdateVisitTagsUseCase_Factory implements Factory<UpdateVisitTagsUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<AnalyticSessionDao> analyticSessionDaoProvider;

  public UpdateVisitTagsUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.analyticSessionDaoProvider = analyticSessionDaoProvider;
  }

  @Override
  public UpdateVisitTagsUseCase get() {
    return newInstance(analyticsRepositoryProvider.get(), storeRepositoryProvider.get(), analyticSessionDaoProvider.get());
  }

  public static UpdateVisitTagsUseCase_Factory create(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<AnalyticSessionDao> analyticSessionDaoProvider) {
    return new UpdateVisitTagsUseCase_Factory(analyticsRepositoryProvider, storeRepositoryProvider, analyticSessionDaoProvider);
  }

  /**
   * Usable without any provider, for example with repositories and a DAO passed in directly.
   */
  public static UpdateVisitTagsUseCase newInstance(AnalyticsRepository analyticsRepository, StoreRepository storeRepository, AnalyticSessionDao analyticSessionDao) {
    return new UpdateVisitTagsUseCase(analyticsRepository, storeRepository, analyticSessionDao);
  }
}
