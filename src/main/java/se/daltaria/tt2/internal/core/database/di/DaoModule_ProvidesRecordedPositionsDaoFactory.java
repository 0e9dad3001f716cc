/*
 * Supplies RecordedPositionDao by passing the database from its provider to
 * providesRecordedPositionsDao on DaoModule's shared INSTANCE; no DAO is cached here.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao;

public final class DaoModule_ProvidesRecordedPositionsDaoFactory implements Factory<RecordedPositionDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesRecordedPositionsDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecordedPositionDao get() {
    return providesRecordedPositionsDao(databaseProvider.get());
  }

  /**
   * Only stores the provider; nothing touches the database until get() is called.
   */
  public static DaoModule_ProvidesRecordedPositionsDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesRecordedPositionsDaoFactory(databaseProvider);
  }

  public static RecordedPositionDao providesRecordedPositionsDao(TT2CoreDatabase database) {
    // Throws if the module returns null, so the injected RecordedPositionDao is never null.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesRecordedPositionsDao(database));
  }
}
