/*
 * Supplies a TT2ProfileDao by pulling a TT2CoreDatabase from the held provider and passing it to
 * DaoModule's INSTANCE. get(), create() and the static providesTT2ProfileDao all lead to that
 * single module call.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao;

public final class DaoModule_ProvidesTT2ProfileDaoFactory implements Factory<TT2ProfileDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesTT2ProfileDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TT2ProfileDao get() {
    // The database provider is queried afresh on every get(). Whether that yields one shared
    // database depends on how that provider was bound.
    return providesTT2ProfileDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesTT2ProfileDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesTT2ProfileDaoFactory(databaseProvider);
  }

  public static TT2ProfileDao providesTT2ProfileDao(TT2CoreDatabase database) {
    // A null return from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesTT2ProfileDao(database));
  }
}
