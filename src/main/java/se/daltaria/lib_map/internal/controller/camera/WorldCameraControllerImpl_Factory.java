/*
 * Supplies WorldCameraControllerImpl objects to Dagger, constructing each one from a map
 * repository and app executors. create stores the two providers without resolving them. Every get
 * call resolves both and hands them to newInstance, which simply invokes the constructor and can
 * be used on its own by code that already holds the dependencies.
 */
package se.daltaria.lib_map.internal.controller.camera;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.lib_map.internal.data.repository.MapRepository;
import se.daltaria.tt2_domain.AppExecutors;

public final class WorldCameraControllerImpl_Factory implements Factory<WorldCameraControllerImpl> {
  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public WorldCameraControllerImpl_Factory(Provider<MapRepository> mapRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public WorldCameraControllerImpl get() {
    // A new controller is constructed on every call, since this factory keeps no cached instance.
    return newInstance(mapRepositoryProvider.get(), appExecutorsProvider.get());
  }

  public static WorldCameraControllerImpl_Factory create(
      Provider<MapRepository> mapRepositoryProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new WorldCameraControllerImpl_Factory(mapRepositoryProvider, appExecutorsProvider);
  }

  public static WorldCameraControllerImpl newInstance(MapRepository mapRepository,
      AppExecutors appExecutors) {
    return new WorldCameraControllerImpl(mapRepository, appExecutors);
  }
}
