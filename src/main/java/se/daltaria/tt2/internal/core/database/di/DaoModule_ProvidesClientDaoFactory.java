/*
 * Produces ClientDao for injection by passing the provider's database to DaoModule's
 * providesClientDao; each get() runs that module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ClientDao;

public final class DaoModule_ProvidesClientDaoFactory implements Factory<ClientDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesClientDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ClientDao get() {
    // The database is requested anew from the provider on each call.
    return providesClientDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesClientDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesClientDaoFactory(databaseProvider);
  }

  public static ClientDao providesClientDao(TT2CoreDatabase database) {
    // Rejects a null result from the module with an exception, so the returned ClientDao is never
    // null.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesClientDao(database));
  }
}
