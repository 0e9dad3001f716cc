/*
 * Supplies a Context by calling the module's provideContext anew on each get. This factory keeps
 * no copy of the result.
 */
package se.daltaria.tt2.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class CoreModule_ProvideContextFactory implements Factory<Context> {
  private final CoreModule module;

  public CoreModule_ProvideContextFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static CoreModule_ProvideContextFactory create(CoreModule module) {
    return new CoreModule_ProvideContextFactory(module);
  }

  public static Context provideContext(CoreModule instance) {
    // A null from the module causes a NullPointerException here instead of a null Context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
