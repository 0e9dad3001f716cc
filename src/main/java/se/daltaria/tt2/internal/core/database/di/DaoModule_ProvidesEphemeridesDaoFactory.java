/*
 * Supplies EphemeridesDao instances: get() asks the provider for the database and passes it to
 * providesEphemeridesDao on DaoModule's shared INSTANCE. Nothing is cached at this level.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao;

public final class DaoModule_ProvidesEphemeridesDaoFactory implements Factory<EphemeridesDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesEphemeridesDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EphemeridesDao get() {
    return providesEphemeridesDao(databaseProvider.get());
  }

  /**
   * Stores only the provider; no database is requested until get().
   */
  public static DaoModule_ProvidesEphemeridesDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesEphemeridesDaoFactory(databaseProvider);
  }

  public static EphemeridesDao providesEphemeridesDao(TT2CoreDatabase database) {
    // Throws instead of returning if the module method yields null, so injected code never sees a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesEphemeridesDao(database));
  }
}
