/*
 * Provides ReplayDataDao by handing the provider's database to DaoModule's providesReplayDataDao.
 * The factory stores only the provider, so each get() runs the module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao;

public final class DaoModule_ProvidesReplayDataDaoFactory implements Factory<ReplayDataDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesReplayDataDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReplayDataDao get() {
    return providesReplayDataDao(databaseProvider.get());
  }

  /**
   * Creating the factory does not request the database; that happens lazily in get().
   */
  public static DaoModule_ProvidesReplayDataDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesReplayDataDaoFactory(databaseProvider);
  }

  public static ReplayDataDao providesReplayDataDao(TT2CoreDatabase database) {
    // Rejects a null from the module method with an exception, so callers always get a DAO.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesReplayDataDao(database));
  }
}
