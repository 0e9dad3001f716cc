/*
 * Hands out ScanLocationDao by taking the database from its provider and delegating to
 * providesScanLocationDao on DaoModule's shared INSTANCE; nothing is cached at this level.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao;

public final class DaoModule_ProvidesScanLocationDaoFactory implements Factory<ScanLocationDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesScanLocationDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ScanLocationDao get() {
    return providesScanLocationDao(databaseProvider.get());
  }

  /**
   * Creating the factory only stores the provider; the database is fetched lazily in get().
   */
  public static DaoModule_ProvidesScanLocationDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesScanLocationDaoFactory(databaseProvider);
  }

  public static ScanLocationDao providesScanLocationDao(TT2CoreDatabase database) {
    // A null from the module method fails here with an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesScanLocationDao(database));
  }
}
