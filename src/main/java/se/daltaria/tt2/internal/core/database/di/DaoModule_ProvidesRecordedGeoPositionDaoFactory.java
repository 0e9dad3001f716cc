/*
 * Produces RecordedGeoPositionDao for injection by handing the provider's database to DaoModule's
 * providesRecordedGeoPositionDao. No DAO is kept between calls.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao;

public final class DaoModule_ProvidesRecordedGeoPositionDaoFactory implements Factory<RecordedGeoPositionDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesRecordedGeoPositionDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecordedGeoPositionDao get() {
    return providesRecordedGeoPositionDao(databaseProvider.get());
  }

  /**
   * Creating the factory only stores the provider; the database is fetched lazily when get() runs.
   */
  public static DaoModule_ProvidesRecordedGeoPositionDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesRecordedGeoPositionDaoFactory(databaseProvider);
  }

  public static RecordedGeoPositionDao providesRecordedGeoPositionDao(TT2CoreDatabase database) {
    // Throws if the module method returns null, so callers never receive a null
    // RecordedGeoPositionDao.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesRecordedGeoPositionDao(database));
  }
}
