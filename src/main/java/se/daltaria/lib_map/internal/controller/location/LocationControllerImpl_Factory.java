/*
 * Creates LocationControllerImpl objects for Dagger from an Android Context and a map repository.
 * get resolves the context provider and then the repository provider, and passes both to
 * newInstance, which calls the constructor. create only records the providers.
 */
package se.daltaria.lib_map.internal.controller.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.data.repository.MapRepository;

public final class LocationControllerImpl_Factory implements Factory<LocationControllerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  public LocationControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
  }

  @Override
  public LocationControllerImpl get() {
    // Nothing is cached here, so each get yields a freshly constructed controller with whatever
    // Context the provider currently supplies.
    return newInstance(contextProvider.get(), mapRepositoryProvider.get());
  }

  public static LocationControllerImpl_Factory create(Provider<Context> contextProvider,
      Provider<MapRepository> mapRepositoryProvider) {
    return new LocationControllerImpl_Factory(contextProvider, mapRepositoryProvider);
  }

  public static LocationControllerImpl newInstance(Context context,
      MapRepository mapRepository) {
    return new LocationControllerImpl(context, mapRepository);
  }
}
