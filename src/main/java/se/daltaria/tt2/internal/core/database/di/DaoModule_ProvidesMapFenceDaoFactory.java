/*
 * Creates MapFenceDao for injection by passing the provider's database to DaoModule's
 * providesMapFenceDao; every get() runs that module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao;

public final class DaoModule_ProvidesMapFenceDaoFactory implements Factory<MapFenceDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesMapFenceDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MapFenceDao get() {
    // Fetches the database from the provider on every call instead of holding it.
    return providesMapFenceDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesMapFenceDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesMapFenceDaoFactory(databaseProvider);
  }

  public static MapFenceDao providesMapFenceDao(TT2CoreDatabase database) {
    // A null from providesMapFenceDao fails here with an exception rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesMapFenceDao(database));
  }
}
