/*
 * Yields ReplayTagsDao on request: get() pulls the database from its provider and delegates to
 * providesReplayTagsDao on DaoModule's shared INSTANCE. Nothing is cached here.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao;

public final class DaoModule_ProvidesReplayTagsDaoFactory implements Factory<ReplayTagsDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesReplayTagsDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReplayTagsDao get() {
    // The provider is consulted on every call, so the database is never held by this factory.
    return providesReplayTagsDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesReplayTagsDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesReplayTagsDaoFactory(databaseProvider);
  }

  public static ReplayTagsDao providesReplayTagsDao(TT2CoreDatabase database) {
    // Throws if the module returns null rather than injecting a null ReplayTagsDao.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesReplayTagsDao(database));
  }
}
