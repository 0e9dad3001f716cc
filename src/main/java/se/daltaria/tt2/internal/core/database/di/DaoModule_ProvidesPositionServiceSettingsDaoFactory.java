/*
 * Supplies PositionServiceSettingsDao on request: get() takes the database from the provider and
 * passes it to DaoModule's providesPositionServiceSettingsDao. Nothing is cached, so each get()
 * runs the module method again.
 */
package se.daltaria.tt2.internal.core.database.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao;

public final class DaoModule_ProvidesPositionServiceSettingsDaoFactory implements Factory<PositionServiceSettingsDao> {
  private final Provider<TT2CoreDatabase> databaseProvider;

  public DaoModule_ProvidesPositionServiceSettingsDaoFactory(Provider<TT2CoreDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PositionServiceSettingsDao get() {
    // Every call asks the provider for the database afresh rather than reusing one held here.
    return providesPositionServiceSettingsDao(databaseProvider.get());
  }

  public static DaoModule_ProvidesPositionServiceSettingsDaoFactory create(Provider<TT2CoreDatabase> databaseProvider) {
    return new DaoModule_ProvidesPositionServiceSettingsDaoFactory(databaseProvider);
  }

  public static PositionServiceSettingsDao providesPositionServiceSettingsDao(TT2CoreDatabase database) {
    // A null from the module method ends in an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.providesPositionServiceSettingsDao(database));
  }
}
