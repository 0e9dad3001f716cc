/*
 * Builds a SaveAnalyticsSyncEventUseCase around an AnalyticsSyncEventDao taken from its provider.
 * Each get() resolves the DAO and constructs a new use case through newInstance.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao;

public final class SaveAnalyticsSyncEventUseCase_Factory implements Factory<SaveAnalyticsSyncEventUseCase> {
  private final Provider<AnalyticsSyncEventDao> daoProvider;

  public SaveAnalyticsSyncEventUseCase_Factory(Provider<AnalyticsSyncEventDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveAnalyticsSyncEventUseCase get() {
    // The DAO is resolved per request, which defers any database work until a use case is actually
    // needed.
    return newInstance(daoProvider.get());
  }

  public static SaveAnalyticsSyncEventUseCase_Factory create(Provider<AnalyticsSyncEventDao> daoProvider) {
    return new SaveAnalyticsSyncEventUseCase_Factory(daoProvider);
  }

  public static SaveAnalyticsSyncEventUseCase newInstance(AnalyticsSyncEventDao dao) {
    return new SaveAnalyticsSyncEventUseCase(dao);
  }
}
