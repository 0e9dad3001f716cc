/*
 * Produces RtlsOptionsDao for injection by passing the database from the provider to DaoModule's
 * providesRtlsOptionsDao; every get() runs that module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao;

public final class DaoModule_ProvidesRtlsOptionsDaoFactory implements Factory<RtlsOptionsDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesRtlsOptionsDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RtlsOptionsDao get() {
    return providesRtlsOptionsDao(databaseProvider.get());
  }

  /**
   * Stores only the provider; the database is first fetched when get() runs.
   */
  public static DaoModule_ProvidesRtlsOptionsDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesRtlsOptionsDaoFactory(databaseProvider);
  }

  public static RtlsOptionsDao providesRtlsOptionsDao(TT2CoreDatabase database) {
    // A null from the module method ends in an exception here instead of reaching the injected
    // code.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesRtlsOptionsDao(database));
  }
}
