/*
 * Supplies the MapRepository from a RepositoryModule, calling the module's method on every request
 * and rejecting null. The component wraps it in DoubleCheck, which keeps one repository per
 * component.
 */
package se.daltaria.lib_map.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import se.daltaria.lib_map.internal.data.repository.MapRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RepositoryModule_ProvideMapRepositoryFactory implements Factory<MapRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideMapRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MapRepository get() {
    // No caching at this level; without the DoubleCheck wrapper each get() would ask the module
    // again.
    return provideMapRepository(module);
  }

  public static RepositoryModule_ProvideMapRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideMapRepositoryFactory(module);
  }

  public static MapRepository provideMapRepository(RepositoryModule instance) {
    // Throws NullPointerException if the module returns null, so no consumer ever gets a null
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideMapRepository());
  }
}
