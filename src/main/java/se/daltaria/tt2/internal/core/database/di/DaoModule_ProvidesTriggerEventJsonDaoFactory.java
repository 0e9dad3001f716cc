/*
 * Supplies a TriggerEventJsonDao by pulling a TT2CoreDatabase from its provider and asking
 * DaoModule's INSTANCE for the DAO. The static providesTriggerEventJsonDao carries the real work,
 * and get() only adds the provider lookup in front of it.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao;

public final class DaoModule_ProvidesTriggerEventJsonDaoFactory implements Factory<TriggerEventJsonDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesTriggerEventJsonDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TriggerEventJsonDao get() {
    // Each request runs the whole chain again: provider lookup, module call, null check. Any
    // caching has to live in the provider or the module.
    return providesTriggerEventJsonDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesTriggerEventJsonDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesTriggerEventJsonDaoFactory(databaseProvider);
  }

  public static TriggerEventJsonDao providesTriggerEventJsonDao(TT2CoreDatabase database) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesTriggerEventJsonDao(database));
  }
}
