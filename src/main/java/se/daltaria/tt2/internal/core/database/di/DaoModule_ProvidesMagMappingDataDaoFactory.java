/*
 * Yields MagMappingDataDao values: get() takes the database from the provider and delegates to
 * DaoModule's providesMagMappingDataDao. No DAO is stored between calls, so each get() runs the
 * module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao;

public final class DaoModule_ProvidesMagMappingDataDaoFactory implements Factory<MagMappingDataDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesMagMappingDataDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MagMappingDataDao get() {
    return providesMagMappingDataDao(databaseProvider.get());
  }

  /**
   * Only wraps the provider; creating the factory does not open or fetch the database.
   */
  public static DaoModule_ProvidesMagMappingDataDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesMagMappingDataDaoFactory(databaseProvider);
  }

  public static MagMappingDataDao providesMagMappingDataDao(TT2CoreDatabase database) {
    // Throws if the module returns null, so callers always get a DAO.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesMagMappingDataDao(database));
  }
}
