/*
 * Builds AnalyticsSyncEventDao on request: get() fetches the database from its provider and passes
 * it to DaoModule's providesAnalyticsSyncEventDao. The factory holds only the provider, never a
 * DAO.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao;

public final class DaoModule_ProvidesAnalyticsSyncEventDaoFactory implements Factory<AnalyticsSyncEventDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesAnalyticsSyncEventDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AnalyticsSyncEventDao get() {
    return providesAnalyticsSyncEventDao(databaseProvider.get());
  }

  /**
   * Creating the factory does not touch the database; it is fetched lazily in get().
   */
  public static DaoModule_ProvidesAnalyticsSyncEventDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesAnalyticsSyncEventDaoFactory(databaseProvider);
  }

  public static AnalyticsSyncEventDao providesAnalyticsSyncEventDao(TT2CoreDatabase database) {
    // A null from providesAnalyticsSyncEventDao fails here with an exception rather than reaching
    // the injected code.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesAnalyticsSyncEventDao(database));
  }
}
