/*
 * Hands out ReplayCrashDao for injection: get() takes the database from the provider and passes it
 * to DaoModule's providesReplayCrashDao, running that module method on every call.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao;

public final class DaoModule_ProvidesReplayCrashDaoFactory implements Factory<ReplayCrashDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesReplayCrashDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReplayCrashDao get() {
    // Fetches the database from the provider each time rather than keeping one.
    return providesReplayCrashDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesReplayCrashDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesReplayCrashDaoFactory(databaseProvider);
  }

  public static ReplayCrashDao providesReplayCrashDao(TT2CoreDatabase database) {
    // A null from providesReplayCrashDao fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesReplayCrashDao(database));
  }
}
