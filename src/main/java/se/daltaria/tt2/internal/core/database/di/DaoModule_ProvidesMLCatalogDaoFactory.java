/*
 * Provides MLCatalogDao by handing the database from its provider to DaoModule's
 * providesMLCatalogDao; each get() runs that module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao;

public final class DaoModule_ProvidesMLCatalogDaoFactory implements Factory<MLCatalogDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesMLCatalogDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MLCatalogDao get() {
    // The provider is consulted on every call, so the database is never held by this factory.
    return providesMLCatalogDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesMLCatalogDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesMLCatalogDaoFactory(databaseProvider);
  }

  public static MLCatalogDao providesMLCatalogDao(TT2CoreDatabase database) {
    // A null from the module method ends in an exception here rather than being injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesMLCatalogDao(database));
  }
}
