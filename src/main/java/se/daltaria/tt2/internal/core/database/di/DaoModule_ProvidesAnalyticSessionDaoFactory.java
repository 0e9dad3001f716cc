/*
 * Hands out AnalyticSessionDao values by taking the database from the injected provider and
 * delegating to providesAnalyticSessionDao on DaoModule's shared INSTANCE. No DAO is kept between
 * calls.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;

public final class DaoModule_ProvidesAnalyticSessionDaoFactory implements Factory<AnalyticSessionDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesAnalyticSessionDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AnalyticSessionDao get() {
    // The provider is asked for the database on every call, so the module method runs once per
    // get().
    return providesAnalyticSessionDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesAnalyticSessionDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesAnalyticSessionDaoFactory(databaseProvider);
  }

  public static AnalyticSessionDao providesAnalyticSessionDao(TT2CoreDatabase database) {
    // Throws if the module returns null, so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesAnalyticSessionDao(database));
  }
}
