/*
 * Supplies AppExecutors from a MapModule. Both get() and the static provideAppExecutors call the
 * module's method each time and reject a null result.
 */
package se.daltaria.lib_map.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.tt2_domain.AppExecutors;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final MapModule module;

  public MapModule_ProvideAppExecutorsFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    // Calls the module on every get(); memoizing is added only by the SingleCheck wrapper in the
    // component.
    return provideAppExecutors(module);
  }

  public static MapModule_ProvideAppExecutorsFactory create(MapModule module) {
    return new MapModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(MapModule instance) {
    // Throws NullPointerException if the module returns null, so callers never receive null
    // executors.
    return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
  }
}
