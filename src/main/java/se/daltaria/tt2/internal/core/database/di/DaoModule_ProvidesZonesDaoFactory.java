/*
 * Supplies a ZonesDao by pulling a TT2CoreDatabase from its provider and asking DaoModule's
 * INSTANCE for the DAO. A null result is rejected before it is returned.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ZonesDao;

public final class DaoModule_ProvidesZonesDaoFactory implements Factory<ZonesDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesZonesDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ZonesDao get() {
    // Each get() asks the provider for the database again and then runs the module call and its
    // null check once more.
    return providesZonesDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesZonesDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesZonesDaoFactory(databaseProvider);
  }

  public static ZonesDao providesZonesDao(TT2CoreDatabase database) {
    // checkNotNullFromProvides makes a null return fail at once with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesZonesDao(database));
  }
}
