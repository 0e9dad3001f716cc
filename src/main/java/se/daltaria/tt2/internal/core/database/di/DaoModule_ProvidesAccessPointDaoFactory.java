/*
 * Supplies AccessPointDao for injection: get() pulls the database from its provider and passes it
 * to DaoModule's providesAccessPointDao. Nothing is cached here, so each get() runs the module
 * method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao;

public final class DaoModule_ProvidesAccessPointDaoFactory implements Factory<AccessPointDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesAccessPointDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccessPointDao get() {
    return providesAccessPointDao(databaseProvider.get());
  }

  /**
   * Only stores the provider; the database is not requested until get() is called.
   */
  public static DaoModule_ProvidesAccessPointDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesAccessPointDaoFactory(databaseProvider);
  }

  public static AccessPointDao providesAccessPointDao(TT2CoreDatabase database) {
    // A null from the module method ends in an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesAccessPointDao(database));
  }
}
