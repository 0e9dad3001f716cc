/*
 * Hands out NavGraphDao by taking the database from its provider and delegating to
 * providesNavGraphDao on DaoModule's shared INSTANCE. The factory itself holds no DAO.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao;

public final class DaoModule_ProvidesNavGraphDaoFactory implements Factory<NavGraphDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesNavGraphDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NavGraphDao get() {
    return providesNavGraphDao(databaseProvider.get());
  }

  /**
   * Stores the provider only; the database is first requested in get().
   */
  public static DaoModule_ProvidesNavGraphDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesNavGraphDaoFactory(databaseProvider);
  }

  public static NavGraphDao providesNavGraphDao(TT2CoreDatabase database) {
    // Rejects a null from the module method with an exception, so the injected NavGraphDao is
    // never null.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesNavGraphDao(database));
  }
}
