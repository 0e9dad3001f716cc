/*
 * Supplies ScanEventDao: get() asks the provider for the database and hands it to DaoModule's
 * providesScanEventDao. No DAO is kept between calls.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao;

public final class DaoModule_ProvidesScanEventDaoFactory implements Factory<ScanEventDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesScanEventDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ScanEventDao get() {
    // Requests the database from the provider on every call instead of holding one.
    return providesScanEventDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesScanEventDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesScanEventDaoFactory(databaseProvider);
  }

  public static ScanEventDao providesScanEventDao(TT2CoreDatabase database) {
    // Throws if providesScanEventDao returns null, so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesScanEventDao(database));
  }
}
