/*
 * Supplies a ZoneSummaryDao by pulling a TT2CoreDatabase from its provider and passing it to
 * DaoModule's INSTANCE. get() is the provider-backed path, and the static providesZoneSummaryDao
 * serves callers that already have a database.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao;

public final class DaoModule_ProvidesZoneSummaryDaoFactory implements Factory<ZoneSummaryDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesZoneSummaryDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ZoneSummaryDao get() {
    // Delegates to the static method below, so the module call and its null check are written in
    // only one place.
    return providesZoneSummaryDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesZoneSummaryDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesZoneSummaryDaoFactory(databaseProvider);
  }

  public static ZoneSummaryDao providesZoneSummaryDao(TT2CoreDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if DaoModule returns null for the
    // given database.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesZoneSummaryDao(database));
  }
}
