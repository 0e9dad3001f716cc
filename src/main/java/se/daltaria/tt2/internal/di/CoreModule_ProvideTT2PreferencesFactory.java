/*
 * Supplies TT2Preferences from CoreModule.provideTT2Preferences. get() forwards to the static
 * method with the module fixed at construction, so each get() asks the module again.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2.internal.core.datastore.TT2Preferences;

public final class CoreModule_ProvideTT2PreferencesFactory implements Factory<TT2Preferences> {
  private final CoreModule module;

  public CoreModule_ProvideTT2PreferencesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public TT2Preferences get() {
    return provideTT2Preferences(module);
  }

  public static CoreModule_ProvideTT2PreferencesFactory create(CoreModule module) {
    return new CoreModule_ProvideTT2PreferencesFactory(module);
  }

  public static TT2Preferences provideTT2Preferences(CoreModule instance) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTT2Preferences());
  }
}
