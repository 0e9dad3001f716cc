/*
 * Supplies the Android Context held by a MapModule, calling the module on each request and
 * rejecting a null result.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapModule_ProvideContextFactory implements Factory<Context> {
  private final MapModule module;

  public MapModule_ProvideContextFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Not cached here; the component wraps this factory in SingleCheck to reuse one Context.
    return provideContext(module);
  }

  public static MapModule_ProvideContextFactory create(MapModule module) {
    return new MapModule_ProvideContextFactory(module);
  }

  public static Context provideContext(MapModule instance) {
    // A null Context from the module raises NullPointerException here instead of later inside a
    // controller.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
