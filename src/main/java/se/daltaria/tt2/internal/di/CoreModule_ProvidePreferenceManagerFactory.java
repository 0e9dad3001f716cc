/*
 * Supplies SharedPreferences built by CoreModule.providePreferenceManager from a Context. The
 * Context is not stored; it is pulled from the context provider on every get(), so that provider
 * decides whether the same Context is reused.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModule_ProvidePreferenceManagerFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  /**
   * Source of the Context handed to the module; it is read at each get(), never in the
   * constructor.
   */
  private final Provider<Context> contextProvider;

  public CoreModule_ProvidePreferenceManagerFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferenceManager(module, contextProvider.get());
  }

  public static CoreModule_ProvidePreferenceManagerFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidePreferenceManagerFactory(module, contextProvider);
  }

  public static SharedPreferences providePreferenceManager(CoreModule instance, Context context) {
    // A null SharedPreferences from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceManager(context));
  }
}
