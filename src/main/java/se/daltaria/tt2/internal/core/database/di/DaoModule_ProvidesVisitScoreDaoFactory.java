/*
 * Supplies a VisitScoreDao from the TT2CoreDatabase held behind its provider, via DaoModule's
 * INSTANCE. The factory stores only the provider and reads nothing from it until get() is called.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao;

public final class DaoModule_ProvidesVisitScoreDaoFactory implements Factory<VisitScoreDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesVisitScoreDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VisitScoreDao get() {
    // The database is requested only at this point, so building the factory never opens or touches
    // the database.
    return providesVisitScoreDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesVisitScoreDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesVisitScoreDaoFactory(databaseProvider);
  }

  public static VisitScoreDao providesVisitScoreDao(TT2CoreDatabase database) {
    // The module's result must not be null; a null one throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesVisitScoreDao(database));
  }
}
