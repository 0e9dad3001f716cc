/*
 * Builds RecordedMLPositionDao values: get() fetches the database from the provider and delegates
 * to DaoModule's providesRecordedMLPositionsDao. The factory holds only the provider.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao;

public final class DaoModule_ProvidesRecordedMLPositionsDaoFactory implements Factory<RecordedMLPositionDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesRecordedMLPositionsDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecordedMLPositionDao get() {
    // The provider is asked for the database on every call, so each call runs the module method
    // again.
    return providesRecordedMLPositionsDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesRecordedMLPositionsDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesRecordedMLPositionsDaoFactory(databaseProvider);
  }

  public static RecordedMLPositionDao providesRecordedMLPositionsDao(TT2CoreDatabase database) {
    // A null result from the module ends in an exception here rather than reaching injected code.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesRecordedMLPositionsDao(database));
  }
}
