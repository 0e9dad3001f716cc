/*
 * Builds a SaveZoneSummaryUseCase around a ZoneSummaryDao from its provider. That is the DAO type
 * DaoModule_ProvidesZoneSummaryDaoFactory produces.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao;

public final class SaveZoneSummaryUseCase_Factory implements Factory<SaveZoneSummaryUseCase> {
  private final Provider<ZoneSummaryDao> daoProvider;

  public SaveZoneSummaryUseCase_Factory(Provider<ZoneSummaryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveZoneSummaryUseCase get() {
    // The DAO is resolved on each request; nothing is cached in this factory.
    return newInstance(daoProvider.get());
  }

  public static SaveZoneSummaryUseCase_Factory create(Provider<ZoneSummaryDao> daoProvider) {
    return new SaveZoneSummaryUseCase_Factory(daoProvider);
  }

  public static SaveZoneSummaryUseCase newInstance(ZoneSummaryDao dao) {
    return new SaveZoneSummaryUseCase(dao);
  }
}
