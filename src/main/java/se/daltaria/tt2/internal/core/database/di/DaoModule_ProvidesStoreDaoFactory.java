/*
 * Supplies a StoreDao by taking a TT2CoreDatabase from the held provider and handing it to
 * DaoModule's INSTANCE. get() is the injection path. The static providesStoreDao lets code that
 * already holds a database take the same route without a provider.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.StoreDao;

public final class DaoModule_ProvidesStoreDaoFactory implements Factory<StoreDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesStoreDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StoreDao get() {
    return providesStoreDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesStoreDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesStoreDaoFactory(databaseProvider);
  }

  public static StoreDao providesStoreDao(TT2CoreDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null DAO never reaches the caller.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesStoreDao(database));
  }
}
