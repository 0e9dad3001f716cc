/*
 * Builds a SaveVisitScoreUseCase around a VisitScoreDao from its provider. That is the DAO type
 * DaoModule_ProvidesVisitScoreDaoFactory produces from the database.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao;

public final class SaveVisitScoreUseCase_Factory implements Factory<SaveVisitScoreUseCase> {
  private final Provider<VisitScoreDao> daoProvider;

  public SaveVisitScoreUseCase_Factory(Provider<VisitScoreDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SaveVisitScoreUseCase get() {
    // Each call resolves the DAO again and constructs a separate use case object.
    return newInstance(daoProvider.get());
  }

  public static SaveVisitScoreUseCase_Factory create(Provider<VisitScoreDao> daoProvider) {
    return new SaveVisitScoreUseCase_Factory(daoProvider);
  }

  public static SaveVisitScoreUseCase newInstance(VisitScoreDao dao) {
    return new SaveVisitScoreUseCase(dao);
  }
}
